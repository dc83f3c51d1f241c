/*
 * Second "No Internet Connection" alert for the owner fragment, built like $15$1 but wired to
 * $15$7$1, so dismissing it leaves the list view and search box in their current enabled state.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;

import androidx.transition.AppUtils;

class GCNOSTab1Fragment$15$7 implements Runnable {
    public final GCNOSTab1Fragment$15 this$1;
    
    public GCNOSTab1Fragment$15$7(final GCNOSTab1Fragment$15 this$1) {
        this.this$1 = this$1;
    }
    
    @Override
    public void run() {
        final AlertDialog dialog = AppUtils.createAlertDialog(new AlertDialog.Builder(this.this$1.owner.getActivity(), R.style.MyAlertDialogTheme), "Alert", false, "No Internet Connection", R.drawable.spam);
        dialog.setButton("OK", new GCNOSTab1Fragment$15$7$1(this));
        dialog.show();
    }
}
