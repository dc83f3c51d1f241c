/*
 * Runnable that shows the "could not connect" alert built through AppUtils.createAlertDialog with
 * the themed builder and spam icon, and attaches an OK button that clears the loading indicators.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;

import androidx.transition.AppUtils;

class GCNOSCOSTReport$8$1 implements Runnable {
    public final GCNOSCOSTReport$8 this$0;

    public GCNOSCOSTReport$8$1(GCNOSCOSTReport$8 this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        // The builder's context is the report screen held by the enclosing runnable.
        AlertDialog ad = AppUtils.createAlertDialog(new AlertDialog.Builder(this.this$0.this$0, R.style.MyAlertDialogTheme), "Alert", false, "Could not connect to Server please try later", R.drawable.spam);
        ad.setButton("OK", new GCNOSCOSTReport$8$1$1(this));
        ad.show();
    }
}
