/*
 * Main-thread runnable that shows a "Report Generation Failed" alert whose OK button hides the
 * progress bar and stops refreshing; the web-service runnable posts it when the reply lacks "99~".
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;

import androidx.transition.AppUtils;

class GCNOSCOSTReport$9$1 implements Runnable {
    public final GCNOSCOSTReport$9 this$1;

    public GCNOSCOSTReport$9$1(GCNOSCOSTReport$9 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void run() {
        AlertDialog ad = AppUtils.createAlertDialog(new AlertDialog.Builder(this.this$1.this$0, R.style.MyAlertDialogTheme), "Alert", false, "Report Generation Failed", R.drawable.spam);
        ad.setButton("OK", new GCNOSCOSTReport$9$1$1(this));
        ad.show();
    }
}
