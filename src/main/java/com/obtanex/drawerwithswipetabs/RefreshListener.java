/*
 * Pull-to-refresh handler: it builds the seven named SOAP parameters from Constants and starts
 * ReportServiceRunnable on a new thread. It then hides the keyboard, marks the activity as
 * refreshing and disables the list and search box. The reply passes through ServiceResponseHandler
 * and a new fetch to ListLoadHandler, which re-enables the views and shows "Data Refreshed"
 * because isRefreshing is set. Unlike the menu refresh, this path keeps the search text and leaves
 * progress display to the swipe spinner.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obtanex.Common.Constants;
import com.obtanex.app.MyApplication;

import org.ksoap2.serialization.PropertyInfo;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final UltimateDelReport activity;

    public RefreshListener(UltimateDelReport activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        try {
            // Each slot is created before it is named; the names and values match those that
            // MenuItemClickListener sends.
            PropertyInfo[] infos = new PropertyInfo[7];
            for (int i = 0; i < infos.length; i++) {
                infos[i] = new PropertyInfo();
            }
            infos[0].setName("lcClientcode");
            infos[0].setValue(Constants.LD_UID);
            infos[1].setName("ldPoaDate");
            infos[1].setValue(Constants.ConTodayDate);
            infos[2].setName("lcFirmnumber");
            infos[2].setValue(Constants.ConLDFirmNum);
            infos[3].setName("lcFinancialYear");
            infos[3].setValue(Constants.ConLDFinYrs);
            infos[4].setName("lcBranchId");
            infos[4].setValue(Constants.ConBranchId);
            infos[5].setName("lcDataString");
            infos[5].setValue(Constants.LD_ConStr);
            infos[6].setName("lcMenuName");
            infos[6].setValue("LD Ultimate Delivery");
            // The reply is handled on the main thread after this method returns, so the flags set
            // below are in place first.
            new Thread(new ReportServiceRunnable(activity, infos)).start();
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus() returns null when no view has focus; the keyboard is then left alone.
            View focus = activity.getCurrentFocus();
            if (focus != null) {
                imm.hideSoftInputFromWindow(focus.getWindowToken(),
                        InputMethodManager.RESULT_UNCHANGED_SHOWN);
            }
            // ListLoadHandler reads and clears this flag to show its one-time toast.
            activity.isRefreshing = true;
            activity.searchEdit.clearFocus();
            activity.listView.setEnabled(false);
            activity.searchEdit.setEnabled(false);
        } catch (Exception e) {
            MyApplication.getInstance().trackException(e);
            // If building the request fails, the progress bar and spinner are cleared 10 ms later
            // on the main looper.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    activity.progressBar.setVisibility(View.INVISIBLE);
                    activity.swipeRefresh.setRefreshing(false);
                }
            },10);
        }
    }
}
