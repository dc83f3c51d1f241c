/*
 * Shows the server-connection failure alert on the main thread after the fetched report text
 * turned out empty; pressing OK hands off to the listener that hides the progress bar and stops
 * the refresh spinner.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;

import androidx.transition.AppUtils;

class GCNOSTab1Fragment$10$1 implements Runnable {
    public final GCNOSTab1Fragment$10 this$1;
    
    public GCNOSTab1Fragment$10$1(final GCNOSTab1Fragment$10 this$1) {
        this.this$1 = this$1;
    }
    
    @Override
    public void run() {
        final AlertDialog dialog = AppUtils.createAlertDialog(new AlertDialog.Builder(this.this$1.this$0.getActivity(), R.style.MyAlertDialogTheme), "Alert", false, "Could not connect to Server please try later", R.drawable.spam);
        dialog.setButton("OK", new GCNOSTab1Fragment$10$1$1(this));
        dialog.show();
    }
}
