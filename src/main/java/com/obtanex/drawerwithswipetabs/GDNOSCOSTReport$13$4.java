/*
 * Shows the report's connection-failure alert, built through AppUtils.createAlertDialog with the
 * report as its context, and gives it an OK button.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;

import androidx.transition.AppUtils;

class GDNOSCOSTReport$13$4 implements Runnable {

    public final GDNOSCOSTReport$13 this$1;

    public GDNOSCOSTReport$13$4(GDNOSCOSTReport$13 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void run() {
        // Builds a non-cancelable alert with the given title, message and icon
        AlertDialog alertbox = AppUtils.createAlertDialog(new AlertDialog.Builder(this.this$1.report, R.style.MyAlertDialogTheme), "Alert", false, "Could Not Connect to Server Please Try Later", R.drawable.spam);
        // This button runs GDNOSCOSTReport$13$4$1, which restores the indicators, the list and the
        // search box.
        alertbox.setButton("OK", new GDNOSCOSTReport$13$4$1(this));
        alertbox.show();
    }
}
