/*
 * Shows a "Could Not Connect to Server Please Try Later" alert on the task's report activity,
 * built through AppUtils.createAlertDialog; its OK button runs GDNOSReport$13$4$1 to restore the
 * screen.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;

import androidx.transition.AppUtils;

class GDNOSReport$13$4 implements Runnable {
    public final ServiceCallTask this$1;

    public GDNOSReport$13$4(ServiceCallTask outer) {
        this.this$1 = outer;
    }

    @Override
    public void run() {
        AlertDialog dialog = AppUtils.createAlertDialog(new AlertDialog.Builder(this.this$1.report, R.style.MyAlertDialogTheme), "Alert", false, "Could Not Connect to Server Please Try Later", R.drawable.spam);
        dialog.setButton("OK", new GDNOSReport$13$4$1(this));
        dialog.show();
    }
}
