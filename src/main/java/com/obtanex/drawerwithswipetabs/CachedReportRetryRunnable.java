/*
 * Posted to the main thread by CachedReportRunnable when the cached report text is empty; it shows
 * a long error toast, then stops the progress bar and the swipe-refresh spinner.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;
import android.widget.Toast;

class CachedReportRetryRunnable implements Runnable {
    private final CachedReportRunnable parent;

    CachedReportRetryRunnable(CachedReportRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        Toast.makeText(parent.fragment.getContext(), "Something went Wrong Please Try Later", Toast.LENGTH_LONG).show();
        parent.fragment.progressBar.setVisibility(View.INVISIBLE);
        parent.fragment.swipeRefresh.setRefreshing(false);
    }
}
