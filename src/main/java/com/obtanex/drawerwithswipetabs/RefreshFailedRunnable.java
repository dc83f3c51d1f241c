package com.obtanex.drawerwithswipetabs;

import android.view.View;
import android.widget.Toast;

/**
 * Resets the spinner and refresh indicator and shows a timeout toast. The list and search box keep
 * their current enabled state.
 */
class RefreshFailedRunnable implements Runnable {
    private final RefreshTaskResult result;

    RefreshFailedRunnable(RefreshTaskResult result) {
        this.result = result;
    }

    @Override
    public void run() {
        result.task.report.progressBar.setVisibility(View.INVISIBLE);
        result.task.report.swipeRefresh.setRefreshing(false);
        Toast.makeText(result.task.report, "java.net.SocketTimeoutException",
                Toast.LENGTH_SHORT).show();
    }
}
