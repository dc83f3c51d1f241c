package com.obtanex.drawerwithswipetabs.Rkyc;

import android.view.View;

/**
 * Posted when handling a reply throws, to clear progress and re-enable input.
 */
class HideProgressRunnable implements Runnable {
    public final WebServiceRunnable parent;

    public HideProgressRunnable(WebServiceRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.owner.progressBar.setVisibility(View.INVISIBLE);
        parent.owner.enableUI();
    }
}
