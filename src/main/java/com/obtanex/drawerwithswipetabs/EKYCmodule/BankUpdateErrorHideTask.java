/*
 * Main-thread step that hides the progress bar when BankUpdateTask.run catches an exception from
 * the web service call or its handling.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.View;

class BankUpdateErrorHideTask implements Runnable {
    public final BankUpdateTask task;

    public BankUpdateErrorHideTask(BankUpdateTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.fragment.progressBar.setVisibility(View.INVISIBLE);
    }
}
