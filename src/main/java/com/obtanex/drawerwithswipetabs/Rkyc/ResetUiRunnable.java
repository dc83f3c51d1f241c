/*
 * Posted 10 ms after reading the saved nominee record fails. It hides the progress bar and
 * re-enables the form.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.view.View;

class ResetUiRunnable implements Runnable {
    public final ProofSpinnerRunnable parent;

    public ResetUiRunnable(ProofSpinnerRunnable proofSpinnerRunnable) {
        parent = proofSpinnerRunnable;
    }

    @Override
    public void run() {
        parent.owner.progressBar.setVisibility(View.INVISIBLE);
        parent.owner.enableUI();
    }
}
