/*
 * Main-thread step that testMethod posts when the "GT" array is empty. It hides the progress bar
 * and shows a "No Record Found" alert. The list, search box and swipe spinner are restored only
 * when OK is pressed, or at once if building the alert throws.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.obtanex.app.MyApplication;

class NoRecordRunnable implements Runnable {
    public final UltimateDelReport activity;
    public NoRecordRunnable(UltimateDelReport activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        try {
            activity.progressBar.setVisibility(View.INVISIBLE);
            AlertDialog alert = new AlertDialog.Builder(activity, R.style.MyAlertDialogTheme).create();
            alert.setTitle("Alert");
            // The alert is not cancelable, so OK is the only way to close it and to get the list
            // back.
            alert.setCancelable(false);
            alert.setMessage("No Record Found");
            alert.setIcon(R.drawable.spam);
            alert.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    activity.progressBar.setVisibility(View.INVISIBLE);
                    activity.listView.setEnabled(true);
                    activity.searchEdit.setEnabled(true);
                    activity.swipeRefresh.setRefreshing(false);
                }
            });
            alert.show();
        } catch (Exception e) {
            MyApplication.getInstance().trackException(e);
            // If building or showing the alert throws, the same views are restored 10 ms later
            // without a dialog.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    activity.progressBar.setVisibility(View.INVISIBLE);
                    activity.listView.setEnabled(true);
                    activity.searchEdit.setEnabled(true);
                    activity.swipeRefresh.setRefreshing(false);
                }
            }, 10);
        }
    }
}
