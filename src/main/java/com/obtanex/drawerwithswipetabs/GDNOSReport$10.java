/*
 * Shows a non-cancelable "No Record Found" alert on the report activity when run. Its OK handler,
 * GDNOSReport$10$1, resets the progress bar and spinner. If creating or showing the dialog throws,
 * the error is tracked and GDNOSReport$10$2 does the same reset 100 ms later on the main looper.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import com.obtanex.app.MyApplication;

class GDNOSReport$10 implements Runnable {
    public final GDNOSReport this$0;

    public GDNOSReport$10(GDNOSReport report) {
        this.this$0 = report;
    }

    @Override
    public void run() {
        try {
            AlertDialog dialog = new AlertDialog.Builder(this.this$0, R.style.MyAlertDialogTheme).create();
            dialog.setTitle("Alert");
            dialog.setCancelable(false);
            dialog.setMessage("No Record Found");
            dialog.setIcon(R.drawable.spam);
            dialog.setButton("OK", new GDNOSReport$10$1(this));
            dialog.show();
        } catch (Exception e) {
            MyApplication.getInstance().trackException(e);
            new Handler(Looper.getMainLooper()).postDelayed(new GDNOSReport$10$2(this), 100);
        }
    }
}
