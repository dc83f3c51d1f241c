/*
 * Shows a dialog saying no records were found. The dialog cannot be cancelled, so it closes only
 * through OK, and its click handler then resets the progress bar and spinner. If building or
 * showing the dialog throws, the exception is tracked and only the progress bar is hidden after
 * 100 ms.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import com.obtanex.app.MyApplication;

class GCNOSCOSTReport$10 implements Runnable {
    public final GCNOSCOSTReport this$0;

    public GCNOSCOSTReport$10(GCNOSCOSTReport this$0) {
        this.this$0 = this$0;
    }

    public void run() {
        try {
            // Builds the dialog with the report activity as its context and the custom alert
            // theme.
            AlertDialog alertDialog = new AlertDialog.Builder(this.this$0, R.style.MyAlertDialogTheme).create();
            alertDialog.setTitle("Alert");
            // Back or an outside tap will not dismiss it, so the OK handler is the only path that
            // clears the loading state.
            alertDialog.setCancelable(false);
            alertDialog.setMessage("No Record Found");
            alertDialog.setIcon(R.drawable.spam);
            alertDialog.setButton("OK", new GCNOSCOSTReport$10$1(this));
            alertDialog.show();
        } catch (Exception ex) {
            MyApplication.getInstance().trackException(ex);
            // This path leaves the refresh spinner running, because the posted task hides only the
            // progress bar.
            new Handler(Looper.getMainLooper()).postDelayed(new GCNOSCOSTReport$10$2(this), 100);
        }
    }
}
