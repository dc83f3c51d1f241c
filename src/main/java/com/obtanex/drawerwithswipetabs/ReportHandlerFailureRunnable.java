/*
 * Posted by ReportHandler when building the list view fails; it stops the progress bar and the
 * swipe-refresh spinner.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;

class ReportHandlerFailureRunnable implements Runnable {
    private final ReportHandler parent;

    ReportHandlerFailureRunnable(ReportHandler parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.fragment.progressBar.setVisibility(View.INVISIBLE);
        parent.fragment.swipeRefresh.setRefreshing(false);
    }
}
