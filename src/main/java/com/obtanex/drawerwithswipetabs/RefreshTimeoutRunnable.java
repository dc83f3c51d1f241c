package com.obtanex.drawerwithswipetabs;

import android.view.View;
import android.widget.Toast;

/**
 * Resets the spinner and refresh indicator and shows a timeout toast. It touches views, so run it
 * on the main thread.
 */
class RefreshTimeoutRunnable implements Runnable {
    private final RefreshTask task;

    RefreshTimeoutRunnable(RefreshTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.report.progressBar.setVisibility(View.INVISIBLE);
        task.report.swipeRefresh.setRefreshing(false);
        Toast.makeText(task.report, "java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();
    }
}
