/*
 * Shows a non-cancelable "Something went wrong" alert built directly on an AlertDialog, whose OK
 * button resets both loading indicators. If building or showing throws, the exception is reported
 * through MyApplication and the progress bar is hidden 100 ms later on the main looper.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import com.obtanex.app.MyApplication;

class GCNOSTab1Fragment$14 implements Runnable {
    public final GCNOSTab1Fragment this$0;
    
    public GCNOSTab1Fragment$14(final GCNOSTab1Fragment this$0) {
        this.this$0 = this$0;
    }
    
    @Override
    public void run() {
        try {
            final AlertDialog create = new AlertDialog.Builder(this.this$0.getActivity(), R.style.MyAlertDialogTheme).create();
            create.setTitle("Alert");
            // Back presses and outside touches therefore don't dismiss it, which leaves OK to do
            // the reset.
            create.setCancelable(false);
            create.setMessage("Something went wrong");
            create.setIcon(R.drawable.spam);
            create.setButton("OK", new GCNOSTab1Fragment$14$1(this));
            create.show();
        }
        catch (Exception ex) {
            MyApplication.getInstance().trackException(ex);
            new Handler(Looper.getMainLooper()).postDelayed(new GCNOSTab1Fragment$14$2(this), 100L);
        }
    }
}
