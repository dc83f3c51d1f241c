package com.obtanex.drawerwithswipetabs.Rkyc;

import android.view.View;

/**
 * Posted to the main thread after the service call throws, to restore input and hide progress.
 */
class ResetUiAfterErrorRunnable implements Runnable {
    public final WebServiceRunnable parent;

    public ResetUiAfterErrorRunnable(WebServiceRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.owner.enableUI();
        parent.owner.progressBar.setVisibility(View.INVISIBLE);
    }
}
