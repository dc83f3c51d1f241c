/*
 * Shows an alert saying report generation failed; the progress bar stays visible until the OK
 * listener, GCNOSReport$9$1$1, hides it.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;

import androidx.transition.AppUtils;

class GCNOSReport$9$1 implements Runnable {
    public final GCNOSReport$9 this$1;

    public GCNOSReport$9$1(GCNOSReport$9 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void run() {
        AlertDialog alertDialog = AppUtils.createAlertDialog(new AlertDialog.Builder(this.this$1.this$0, R.style.MyAlertDialogTheme), "Alert", false, "Report Generation Failed", R.drawable.spam);
        alertDialog.setButton("OK", new GCNOSReport$9$1$1(this));
        alertDialog.show();
    }
}
