/*
 * Hides the owner's progress bar and re-enables its UI after a proof lookup error, without showing
 * any alert to the user.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.view.View;

class HideProgressAfterErrorRunnable implements Runnable {
    public final LoadNomineeProofRunnable parent;

    public HideProgressAfterErrorRunnable(LoadNomineeProofRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.owner.progressBar.setVisibility(View.INVISIBLE);
        parent.owner.enableUI();
    }
}
