/*
 * Main-thread step that hides the fragment's progress bar after BankUpdateTask.fileHandler catches
 * an exception while handling a reply.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.View;

class BankExceptionHideTask implements Runnable {
    public final BankUpdateTask task;

    public BankExceptionHideTask(BankUpdateTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.fragment.progressBar.setVisibility(View.INVISIBLE);
    }
}
