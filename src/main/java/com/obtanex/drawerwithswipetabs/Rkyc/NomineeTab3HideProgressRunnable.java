/*
 * Posted to the main looper when handling a reply throws: hides the owner's progress bar, keeping
 * its layout space, and re-enables the owner's inputs.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.view.View;

class NomineeTab3HideProgressRunnable implements Runnable {
    public final NomineeTab3WebServiceRunnable parent;

    public NomineeTab3HideProgressRunnable(NomineeTab3WebServiceRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.owner.progressBar.setVisibility(View.INVISIBLE);
        parent.owner.enableUI();
    }
}
