/*
 * Main-thread cleanup posted when the web-service call itself throws: re-enables the owner's
 * inputs and hides the progress bar, keeping its layout space.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.view.View;

class NomineeTab3ResetUiAfterErrorRunnable implements Runnable {
    public final NomineeTab3WebServiceRunnable parent;

    public NomineeTab3ResetUiAfterErrorRunnable(NomineeTab3WebServiceRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.owner.enableUI();
        parent.owner.progressBar.setVisibility(View.INVISIBLE);
    }
}
