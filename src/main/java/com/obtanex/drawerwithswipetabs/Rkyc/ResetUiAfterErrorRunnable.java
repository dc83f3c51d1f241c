/*
 * Posted by ProofSpinnerRunnable after its outer block throws. It re-enables the form and then
 * hides the progress bar.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.view.View;

class ResetUiAfterErrorRunnable implements Runnable {
    public final ProofSpinnerRunnable parent;

    public ResetUiAfterErrorRunnable(ProofSpinnerRunnable proofSpinnerRunnable) {
        parent = proofSpinnerRunnable;
    }

    @Override
    public void run() {
        parent.owner.enableUI();
        parent.owner.progressBar.setVisibility(View.INVISIBLE);
    }
}
