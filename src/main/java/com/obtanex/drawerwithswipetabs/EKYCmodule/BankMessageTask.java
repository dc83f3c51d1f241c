/*
 * Main-thread step for a non-empty BankUpdateTask reply that does not start with "99~". It hides
 * the progress bar and shows the trimmed reply text as the alert.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.View;

class BankMessageTask implements Runnable {
    public final BankUpdateTask task;
    public final String responseStr;

    public BankMessageTask(BankUpdateTask task, String responseStr) {
        this.task = task;
        this.responseStr = responseStr;
    }

    @Override
    public void run() {
        task.fragment.progressBar.setVisibility(View.INVISIBLE);
        task.fragment.alertMsg(responseStr.trim());
    }
}
