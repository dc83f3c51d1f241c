/*
 * Posted to the main thread by ServiceCallRunnable when handling the service response throws; it
 * hides the fragment's progress bar but keeps its space.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;

class HideProgressOnErrorRunnable implements Runnable {
    public final ServiceCallRunnable owner;

    public HideProgressOnErrorRunnable(final ServiceCallRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.progressBar.setVisibility(View.INVISIBLE);
    }
}
