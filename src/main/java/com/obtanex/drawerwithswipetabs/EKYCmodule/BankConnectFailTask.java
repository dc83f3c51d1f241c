/*
 * Runs on the main thread after BankUpdateTask gets an empty reply. It hides the fragment's
 * progress bar, then shows a could-not-connect alert.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.View;

class BankConnectFailTask implements Runnable {
    public final BankUpdateTask task;

    public BankConnectFailTask(BankUpdateTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.fragment.progressBar.setVisibility(View.INVISIBLE);
        task.fragment.alertMsg("Could not Connect to Server.Please try again Later");
    }
}
