/*
 * Shows an alert titled "Alert" telling the user the server could not be reached, using the
 * activity's dialog theme.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;

import androidx.transition.AppUtils;

class GCNOSReport$8$1 implements Runnable {
    public final GCNOSReport$8 this$1;

    public GCNOSReport$8$1(GCNOSReport$8 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void run() {
        AlertDialog alertDialog = AppUtils.createAlertDialog(new AlertDialog.Builder(this.this$1.this$0, R.style.MyAlertDialogTheme), "Alert", false, "Could not connect to Server please try later", R.drawable.spam);
        // The OK listener gets this runnable so it can reach back to the report screen.
        alertDialog.setButton("OK", new GCNOSReport$8$1$1(this));
        alertDialog.show();
    }
}
