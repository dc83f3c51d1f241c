/*
 * Shows, on the main thread, the text of an exception caught in fileHandler, such as the
 * ArrayIndexOutOfBoundsException from a reply with fewer than three "~" fields. It then hides the
 * progress bar; NSDLHldReport$12$7$1 handles OK.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;
import android.view.View;

import androidx.transition.AppUtils;

class NSDLHldReport$12$7 implements Runnable {
    public final NSDLHldReport$12 task;
    /**
     * The toString() of the caught exception, passed in by fileHandler and shown as the dialog
     * message.
     */
    public final String message;

    public NSDLHldReport$12$7(NSDLHldReport$12 task, String message) {
        this.task = task;
        this.message = message;
    }

    @Override
    public void run() {
        AlertDialog alertDialog = AppUtils.createBaseDialog(new AlertDialog.Builder(task.activity, R.style.MyAlertDialogTheme), "Alert Dialog", false);
        alertDialog.setMessage(message);
        alertDialog.setIcon(R.drawable.spam);
        alertDialog.setButton("OK", new NSDLHldReport$12$7$1(this));
        alertDialog.show();
        task.activity.progressBar.setVisibility(View.INVISIBLE);
    }
}
