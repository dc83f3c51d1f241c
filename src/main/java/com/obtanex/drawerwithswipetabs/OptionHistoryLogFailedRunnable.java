/*
 * Shows a short "Option History Failed" toast and hides the progress bar of the fragment held by
 * the parent OptionHistoryRunnable.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;
import android.widget.Toast;

/**
 * Main-thread notice for an option history response without the "99~" prefix.
 */
class OptionHistoryLogFailedRunnable implements Runnable {
    private final OptionHistoryRunnable parent;

    OptionHistoryLogFailedRunnable(OptionHistoryRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        Toast.makeText(parent.fragment.getContext(), "Option History Failed", Toast.LENGTH_SHORT).show();
        parent.fragment.progressBar.setVisibility(View.INVISIBLE);
    }
}
