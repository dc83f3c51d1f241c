/*
 * Stops both progress indicators when ReportResponseRunnable throws, reaching the fragment through
 * the runnable's ReportResponseHandler.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;

class ReportResponseFailureRunnable implements Runnable {
    private final ReportResponseRunnable parent;

    ReportResponseFailureRunnable(ReportResponseRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.parent.fragment.progressBar.setVisibility(View.INVISIBLE);
        parent.parent.fragment.swipeRefresh.setRefreshing(false);
    }
}
