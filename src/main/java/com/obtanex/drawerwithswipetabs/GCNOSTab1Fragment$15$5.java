/*
 * Shows the non-cancelable "Could not Connect to Server Please Try Later" alert for the owner
 * fragment, with the $15$5$1 listener attached so that pressing OK clears both loading indicators.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;

import androidx.transition.AppUtils;

class GCNOSTab1Fragment$15$5 implements Runnable {
    public final GCNOSTab1Fragment$15 this$1;
    
    public GCNOSTab1Fragment$15$5(final GCNOSTab1Fragment$15 this$1) {
        this.this$1 = this$1;
    }
    
    @Override
    public void run() {
        final AlertDialog dialog = AppUtils.createAlertDialog(new AlertDialog.Builder(this.this$1.owner.getActivity(), R.style.MyAlertDialogTheme), "Alert", false, "Could not Connect to Server Please Try Later", R.drawable.spam);
        dialog.setButton("OK", new GCNOSTab1Fragment$15$5$1(this));
        dialog.show();
    }
}
