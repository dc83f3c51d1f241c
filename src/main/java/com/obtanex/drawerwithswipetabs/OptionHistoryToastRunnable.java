/*
 * Used when the OptionHistory call throws: shows a short error toast and hides the progress bar,
 * leaving the swipe-refresh spinner as it is.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;
import android.widget.Toast;

class OptionHistoryToastRunnable implements Runnable {
    private final OptionHistoryRunnable parent;

    OptionHistoryToastRunnable(OptionHistoryRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        Toast.makeText(parent.fragment.getContext(), "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();
        parent.fragment.progressBar.setVisibility(View.INVISIBLE);
    }
}
