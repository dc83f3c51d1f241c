/*
 * Main-thread runnable that shows a non-cancelable "Could not Connect to Server" alert whose OK
 * button, GCNOSReport$14$4$1, clears the progress indicators. The fetch task posts it for an HTTP
 * 500, socket-timeout or unresolved-host reply.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;

class GCNOSReport$14$4 implements Runnable {
    public final GCNOSReport$14 this$1;

    public GCNOSReport$14$4(final GCNOSReport$14 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void run() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this.this$1.this$0, R.style.MyAlertDialogTheme);
        final AlertDialog alertDialog = builder.create();
        alertDialog.setTitle("Alert");
        alertDialog.setCancelable(false);
        alertDialog.setMessage("Could not Connect to Server Please Try Later");
        alertDialog.setIcon(R.drawable.spam);
        alertDialog.setButton("OK", new GCNOSReport$14$4$1(this));
        alertDialog.show();
    }
}
