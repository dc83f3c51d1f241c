/*
 * Hides the fragment's progress bar after OptionHistoryRunnable receives a reply starting with
 * "99~".
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;

class OptionHistoryHideRunnable implements Runnable {
    private final OptionHistoryRunnable parent;

    OptionHistoryHideRunnable(OptionHistoryRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.fragment.progressBar.setVisibility(View.INVISIBLE);
    }
}
