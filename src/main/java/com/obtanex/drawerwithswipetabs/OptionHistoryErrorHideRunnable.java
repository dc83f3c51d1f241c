/*
 * Hides the fragment's progress bar on the main thread when OptionHistoryRunnable's reply handling
 * throws; the swipe-refresh spinner is left as it is.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;

class OptionHistoryErrorHideRunnable implements Runnable {
    private final OptionHistoryRunnable parent;

    OptionHistoryErrorHideRunnable(OptionHistoryRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.fragment.progressBar.setVisibility(View.INVISIBLE);
    }
}
