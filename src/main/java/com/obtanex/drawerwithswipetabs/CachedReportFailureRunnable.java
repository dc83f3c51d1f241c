/*
 * Runs on the main thread after CachedReportRunnable's load throws, and stops both progress
 * indicators: the progress bar and the swipe-refresh spinner.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;

class CachedReportFailureRunnable implements Runnable {
    private final CachedReportRunnable parent;

    CachedReportFailureRunnable(CachedReportRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.fragment.progressBar.setVisibility(View.INVISIBLE);
        parent.fragment.swipeRefresh.setRefreshing(false);
    }
}
