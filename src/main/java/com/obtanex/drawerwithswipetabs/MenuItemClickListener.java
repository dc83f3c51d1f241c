/*
 * Handles clicks in the popup menu that showPopup builds. The refresh item starts
 * ReportServiceRunnable on a new thread with seven named parameters from Constants and shows the
 * progress bar. It also hides the keyboard and clears and disables the search box and the list
 * until the reply is handled. The menus item opens LDMenus with FLAG_ACTIVITY_CLEAR_TOP, and other
 * items do nothing.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.obtanex.Common.Constants;
import com.obtanex.app.MyApplication;

class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final UltimateDelReport activity;

    public MenuItemClickListener(UltimateDelReport activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.refrr) {
            try {
                // These are the same names and values that RefreshListener builds for the same
                // service.
                org.ksoap2.serialization.PropertyInfo[] propertyInfo = new org.ksoap2.serialization.PropertyInfo[7];
                for (int i = 0; i < propertyInfo.length; i++) {
                    propertyInfo[i] = new org.ksoap2.serialization.PropertyInfo();
                }
                propertyInfo[0].setName("lcClientcode");
                propertyInfo[0].setValue(Constants.LD_UID);
                propertyInfo[1].setName("ldPoaDate");
                propertyInfo[1].setValue(Constants.ConTodayDate);
                propertyInfo[2].setName("lcFirmnumber");
                propertyInfo[2].setValue(Constants.ConLDFirmNum);
                propertyInfo[3].setName("lcFinancialYear");
                propertyInfo[3].setValue(Constants.ConLDFinYrs);
                propertyInfo[4].setName("lcBranchId");
                propertyInfo[4].setValue(Constants.ConBranchId);
                propertyInfo[5].setName("lcDataString");
                propertyInfo[5].setValue(Constants.LD_ConStr);
                propertyInfo[6].setName("lcMenuName");
                propertyInfo[6].setValue("LD Ultimate Delivery");
                // The reply reaches ServiceResponseHandler on the main thread, which is busy
                // running this method, so the UI changes below finish before the reply is handled.
                new Thread(new ReportServiceRunnable(activity, propertyInfo)).start();
                activity.progressBar.setVisibility(View.VISIBLE);
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                // getCurrentFocus() returns null when no view has focus. The keyboard is then
                // left as it is.
                View focused = activity.getCurrentFocus();
                if (focused != null) {
                    imm.hideSoftInputFromWindow(focused.getWindowToken(),
                            InputMethodManager.RESULT_UNCHANGED_SHOWN);
                }
                activity.searchEdit.clearFocus();
                // Setting the text to empty also fires the search box's TextWatcher.
                activity.searchEdit.setText("");
                // Both views stay disabled until ServiceResponseHandler, ListLoadHandler or
                // NoRecordRunnable enables them again.
                activity.listView.setEnabled(false);
                activity.searchEdit.setEnabled(false);
                Toast.makeText(activity, "Refresh data...", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                MyApplication.getInstance().trackException(e);
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new MenuErrorHideRunnable(this), 10);
            }
        } else if (item.getItemId() == R.id.menuss) {
            Intent fe = new Intent(activity, LDMenus.class);
            // FLAG_ACTIVITY_CLEAR_TOP brings an existing LDMenus in the task to the front and
            // finishes the activities above it.
            fe.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(fe);
        }

        // Every path returns false.
        return false;
    }
}
