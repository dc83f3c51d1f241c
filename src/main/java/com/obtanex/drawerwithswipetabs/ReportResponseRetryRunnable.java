/*
 * Used when the report field taken from the service reply is empty: it shows a long error toast,
 * then stops the progress bar and the swipe-refresh spinner.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;
import android.widget.Toast;

class ReportResponseRetryRunnable implements Runnable {
    private final ReportResponseRunnable parent;

    ReportResponseRetryRunnable(ReportResponseRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        Toast.makeText(parent.parent.fragment.getContext(), "Something went Wrong Please Try Later", Toast.LENGTH_LONG).show();
        parent.parent.fragment.progressBar.setVisibility(View.INVISIBLE);
        parent.parent.fragment.swipeRefresh.setRefreshing(false);
    }
}
