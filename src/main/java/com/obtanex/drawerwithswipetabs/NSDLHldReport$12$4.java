/*
 * Runs on the main thread when fileHandler sees an empty reply or one of its known network-error
 * texts. It shows a "Could not Connect to Server" alert whose OK button NSDLHldReport$12$4$1
 * handles, then hides the progress bar.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;
import android.view.View;

import androidx.transition.AppUtils;

class NSDLHldReport$12$4 implements Runnable {
    public final NSDLHldReport$12 task;

    public NSDLHldReport$12$4(NSDLHldReport$12 task) {
        this.task = task;
    }

    @Override
    public void run() {
        AlertDialog alertDialog = AppUtils.createAlertDialog(new AlertDialog.Builder(task.activity, R.style.MyAlertDialogTheme), "Alert Dialog",
                false, "Could not Connect to Server Please Try Later", R.drawable.spam);
        alertDialog.setButton("OK", new NSDLHldReport$12$4$1(this));
        alertDialog.show();
        task.activity.progressBar.setVisibility(View.INVISIBLE);
    }
}
