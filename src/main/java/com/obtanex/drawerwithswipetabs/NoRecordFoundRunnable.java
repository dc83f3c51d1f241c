package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.obtanex.app.MyApplication;

/**
 * Shows a modal "No Record Found" alert. Its OK button hides the progress bar and stops the
 * refresh indicator.
 */
class NoRecordFoundRunnable implements Runnable {
    private final GCNOSReport report;

    NoRecordFoundRunnable(GCNOSReport report) {
        this.report = report;
    }

    @Override
    public void run() {
        try {
            // No Record Found
            AlertDialog alertDialog = new AlertDialog.Builder(report,
                    R.style.MyAlertDialogTheme).create();
            alertDialog.setTitle("Alert");
            // Back and outside taps can't dismiss it, so the reset goes through OK.
            alertDialog.setCancelable(false);
            alertDialog.setMessage("No Record Found");
            alertDialog.setIcon(R.drawable.spam);
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    report.pb.setVisibility(View.INVISIBLE);
                    report.swipeLayout.setRefreshing(false);
                }
            });
            // Show Alert Message
            alertDialog.show();
        } catch (Exception e) {
            // If the dialog can't be built or shown, the progress bar is hidden, 100 ms later
            // on the main thread. The refresh indicator is stopped as well.
            MyApplication.getInstance().trackException(e);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    report.pb.setVisibility(View.INVISIBLE);
                    report.swipeLayout.setRefreshing(false);
                }
            }, 100L);
        }
    }
}
