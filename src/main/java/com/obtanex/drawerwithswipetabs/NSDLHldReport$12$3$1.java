/*
 * Runs on the main thread when NSDLHldReport$12$3 finds activity.res empty. It shows a "Could not
 * Connect to Server" alert whose OK button is handled by NSDLHldReport$12$3$1$1, then hides the
 * progress bar.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;
import android.view.View;

import androidx.transition.AppUtils;

class NSDLHldReport$12$3$1 implements Runnable {
    public final NSDLHldReport$12$3 retry;

    public NSDLHldReport$12$3$1(NSDLHldReport$12$3 retry) {
        this.retry = retry;
    }

    @Override
    public void run() {
        AlertDialog alertDialog = AppUtils.createAlertDialog(new AlertDialog.Builder(retry.task.activity, R.style.MyAlertDialogTheme), "Alert Dialog",
                false, "Could not Connect to Server Please Try Later", R.drawable.spam);
        alertDialog.setButton("OK", new NSDLHldReport$12$3$1$1(this));
        alertDialog.show();
        retry.task.activity.progressBar.setVisibility(View.INVISIBLE);
    }
}
