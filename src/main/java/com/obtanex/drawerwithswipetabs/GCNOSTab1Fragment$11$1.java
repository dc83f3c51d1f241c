/*
 * Shows the "Report Generation Failed" alert, posted by the report fetch when a reply lacks the
 * 99~ marker; its OK listener only hides the progress bar, so the refresh spinner stays untouched.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;

import androidx.transition.AppUtils;

class GCNOSTab1Fragment$11$1 implements Runnable {
    public final GCNOSTab1Fragment$11 this$1;
    
    public GCNOSTab1Fragment$11$1(final GCNOSTab1Fragment$11 this$1) {
        this.this$1 = this$1;
    }
    
    @Override
    public void run() {
        final AlertDialog dialog = AppUtils.createAlertDialog(new AlertDialog.Builder(this.this$1.this$0.getActivity(), R.style.MyAlertDialogTheme), "Alert", false, "Report Generation Failed", R.drawable.spam);
        dialog.setButton("OK", new GCNOSTab1Fragment$11$1$1(this));
        dialog.show();
    }
}
