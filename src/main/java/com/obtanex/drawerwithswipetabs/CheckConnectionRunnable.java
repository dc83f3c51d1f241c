package com.obtanex.drawerwithswipetabs;

import android.view.View;
import android.widget.Toast;

/**
 * Ends a refresh that found no connection. It resets both indicators and re-enables the list and
 * search box that the refresh handlers disabled.
 */
class CheckConnectionRunnable implements Runnable {
    private final RefreshTaskResult result;

    CheckConnectionRunnable(RefreshTaskResult result) {
        this.result = result;
    }

    @Override
    public void run() {
        Toast.makeText(result.task.report, "Check Internet Connection", Toast.LENGTH_LONG).show();
        result.task.report.progressBar.setVisibility(View.INVISIBLE);
        result.task.report.swipeRefresh.setRefreshing(false);
        result.task.report.listView.setEnabled(true);
        result.task.report.searchField.setEnabled(true);
    }
}
