/*
 * Shown 1000 ms after testMethod finds an empty "GT" array. It displays a "No Record Found" alert
 * whose OK listener, NSDLHldReport$8$1, does nothing, then hides the progress bar and stops the
 * refresh spinner.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.obtanex.app.MyApplication;

class NSDLHldReport$8 implements Runnable {
    public final NSDLHldReport activity;

    public NSDLHldReport$8(NSDLHldReport activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            AlertDialog alertDialog = new AlertDialog.Builder(activity, R.style.MyAlertDialogTheme).create();
            alertDialog.setTitle("Alert Dialog");
            alertDialog.setMessage("No Record Found");
            alertDialog.setIcon(R.drawable.spam);
            alertDialog.setButton("OK", new NSDLHldReport$8$1());
            alertDialog.show();
            activity.progressBar.setVisibility(View.INVISIBLE);
            activity.swipeRefresh.setRefreshing(false);
        } catch (Exception e) {
            // If building or showing the dialog throws, the exception is tracked and only the two
            // indicators are reset, 100 ms later.
            MyApplication.getInstance().trackException(e);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    activity.progressBar.setVisibility(View.INVISIBLE);
                    activity.swipeRefresh.setRefreshing(false);
                }
            }, 100);
        }
    }
}
