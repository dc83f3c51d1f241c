/*
 * Main-thread retry step that hides the progress bar, then calls
 * EKycBankFragment.invokeMakeServiceCall with the same fragment.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.View;

class PanCheckRetryTask implements Runnable {
    public final PanCheckResultTask resultTask;

    public PanCheckRetryTask(PanCheckResultTask resultTask) {
        this.resultTask = resultTask;
    }

    @Override
    public void run() {
        resultTask.task.fragment.progressBar.setVisibility(View.INVISIBLE);
        EKycBankFragment.invokeMakeServiceCall(resultTask.task.fragment);
    }
}
