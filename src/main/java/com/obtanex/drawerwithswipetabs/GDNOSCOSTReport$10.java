/*
 * Shows a "No Record Found" alert over the report screen. Its OK button, handled by
 * GDNOSCOSTReport$10$1, clears the progress bar and the refresh spinner.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import com.obtanex.app.MyApplication;

class GDNOSCOSTReport$10 implements Runnable {

    public final GDNOSCOSTReport this$0;

    public GDNOSCOSTReport$10(GDNOSCOSTReport report) {
        this.this$0 = report;
    }

    @Override
    public void run() {
        try {
            AlertDialog alertbox = new AlertDialog.Builder(this.this$0, R.style.MyAlertDialogTheme).create();
            alertbox.setTitle("Alert");
            // Because the dialog is not cancelable, back presses and outside taps leave it open,
            // so OK is what clears the indicators.
            alertbox.setCancelable(false);
            alertbox.setMessage("No Record Found");
            alertbox.setIcon(R.drawable.spam);
            alertbox.setButton("OK", new GDNOSCOSTReport$10$1(this));
            alertbox.show();
        } catch (Exception e) {
            MyApplication.getInstance().trackException(e);
            new Handler(Looper.getMainLooper()).postDelayed(new GDNOSCOSTReport$10$2(this), 100);
        }
    }
}
