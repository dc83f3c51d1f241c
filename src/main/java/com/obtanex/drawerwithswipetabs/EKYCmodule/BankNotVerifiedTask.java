/*
 * Main-thread step for a "getbankresponce" reply that carries the null GT payload. It shows a
 * bank-not-verified alert, then hides the progress bar.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.View;

class BankNotVerifiedTask implements Runnable {
    public final BankUpdateTask task;

    public BankNotVerifiedTask(BankUpdateTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.fragment.alertMsg("Could not verify your Bank");
        task.fragment.progressBar.setVisibility(View.INVISIBLE);
    }
}
