/*
 * Posted 100 ms after fileHandler throws. It hides the progress bar and re-enables the form, while
 * a separate post shows the exception in a toast.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.view.View;

class SubmitExceptionUiRunnable implements Runnable {
    public final SubmitRunnable parent;

    public SubmitExceptionUiRunnable(SubmitRunnable submitRunnable) {
        parent = submitRunnable;
    }

    @Override
    public void run() {
        parent.owner.progressBar.setVisibility(View.INVISIBLE);
        parent.owner.enableUI();
    }
}
