/*
 * Posted to the main thread by ServiceCallRunnable after a response starting with "99", hiding the
 * fragment's progress bar.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;

class HideProgressRunnable implements Runnable {
    public final ServiceCallRunnable owner;

    public HideProgressRunnable(final ServiceCallRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.progressBar.setVisibility(View.INVISIBLE);
    }
}
