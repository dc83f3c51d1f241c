/*
 * Runs after a failure while loading nominee proofs: re-enables the owner's UI and hides its
 * progress bar, showing no message.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.view.View;

class ResetUiOnErrorRunnable implements Runnable {
    public final LoadNomineeProofRunnable parent;

    public ResetUiOnErrorRunnable(LoadNomineeProofRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.owner.enableUI();
        parent.owner.progressBar.setVisibility(View.INVISIBLE);
    }
}
