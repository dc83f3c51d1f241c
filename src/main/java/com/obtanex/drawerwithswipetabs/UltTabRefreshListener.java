/*
 * Handles a pull-to-refresh on UltimateTabOne. It marks the request as started, builds ten named
 * SOAP parameters from the current Constants values and runs NetFinalDeliveryRunnable on a new
 * thread. It then hides the keyboard, sets refreshRequested, clears the total and disables the
 * list and search box until a reply handler re-enables them. Any exception is tracked and
 * RefreshFailureRunnable is posted to the main looper after 10 ms.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.inputmethod.InputMethodManager;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obtanex.Common.Constants;
import com.obtanex.app.MyApplication;

import org.ksoap2.serialization.PropertyInfo;

class UltTabRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final UltimateTabOne fragment;

    UltTabRefreshListener(UltimateTabOne fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        try {
            // The array length must equal the ten slots filled below, and each slot needs its own
            // PropertyInfo because setName and setValue change that instance.
            PropertyInfo[] smPropertyInfo = new PropertyInfo[10];
            // Reply handlers act only while requestState is "start", as UltTabPdfServiceRunnable
            // checks, so it is set before the worker thread starts.
            fragment.requestState = "start";
            smPropertyInfo[0] = new PropertyInfo();
            smPropertyInfo[1] = new PropertyInfo();
            smPropertyInfo[2] = new PropertyInfo();
            smPropertyInfo[3] = new PropertyInfo();
            smPropertyInfo[4] = new PropertyInfo();
            smPropertyInfo[5] = new PropertyInfo();
            smPropertyInfo[6] = new PropertyInfo();
            smPropertyInfo[7] = new PropertyInfo();
            smPropertyInfo[8] = new PropertyInfo();
            smPropertyInfo[9] = new PropertyInfo();

            // The values are read from Constants at the moment of the refresh, so a sort order or
            // balance filter changed elsewhere takes effect on the next pull.
            smPropertyInfo[0].setName("lcClientcode");
            smPropertyInfo[0].setValue(Constants.LD_UID);
            smPropertyInfo[1].setName("ldPoaDate");
            smPropertyInfo[1].setValue(Constants.ConTodayDate);
            smPropertyInfo[2].setName("lcFirmnumber");
            smPropertyInfo[2].setValue(Constants.ConLDFirmNum);
            smPropertyInfo[3].setName("lcFinancialYear");
            smPropertyInfo[3].setValue(Constants.ConLDFinYrs);
            smPropertyInfo[4].setName("lcBranchId");
            smPropertyInfo[4].setValue(Constants.ConBranchId);
            smPropertyInfo[5].setName("lcDataString");
            smPropertyInfo[5].setValue(Constants.LD_ConStr);
            smPropertyInfo[6].setName("lcMenuName");
            smPropertyInfo[6].setValue("LD Ultimate Delivery");
            smPropertyInfo[7].setName("tnOnlymismatch");
            smPropertyInfo[7].setValue(Constants.UltimatestrBalance);
            smPropertyInfo[8].setName("tcSortorder");
            smPropertyInfo[8].setValue(Constants.UltimateselectedFilter);
            smPropertyInfo[9].setName("tnAscdesc");
            smPropertyInfo[9].setValue(Constants.UltimateFilterType);
            // onRefresh runs on the UI thread, so the service call goes to its own thread and this
            // method returns at once.
            Thread t = new Thread(new NetFinalDeliveryRunnable(fragment, smPropertyInfo));
            t.start();

            InputMethodManager inputManager = (InputMethodManager) fragment.getActivity().
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            // The ternary avoids calling getWindowToken when no view in the activity has focus.
            inputManager.hideSoftInputFromWindow((null == fragment.getActivity().getCurrentFocus()) ? null :
                    fragment.getActivity().getCurrentFocus().getWindowToken(), 0);

            fragment.refreshRequested = true;
            fragment.totalText.setText("");
            fragment.searchEdit.clearFocus();
            // The list and search box stay disabled for the whole request. The no-record alert's
            // OK and the failure runnables turn them back on.
            fragment.listView.setEnabled(false);
            fragment.searchEdit.setEnabled(false);
        } catch (Exception ex) {
            MyApplication.getInstance().trackException(ex);
            // Exceptions land here, for example from getActivity() returning null after the
            // fragment is detached; by then the worker thread may already be running.
            new Handler(Looper.getMainLooper()).postDelayed(new RefreshFailureRunnable(this), 10);
        }
    }
}
