package com.obtanex.drawerwithswipetabs;

import android.view.View;
import android.widget.Toast;

/**
 * Same reset and timeout toast as RefreshTimeoutRunnable. It touches views, so post it to the main
 * thread.
 */
class RefreshTimeoutRetryRunnable implements Runnable {
    private final RefreshTask task;

    RefreshTimeoutRetryRunnable(RefreshTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.report.progressBar.setVisibility(View.INVISIBLE);
        task.report.swipeRefresh.setRefreshing(false);
        Toast.makeText(task.report, "java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();
    }
}
