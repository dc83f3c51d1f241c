package com.obtanex.drawerwithswipetabs;

import android.widget.Toast;

/**
 * Success path: stops the refresh indicator and re-enables the list and search box. The progress
 * bar keeps its current visibility.
 */
class DataRefreshedRunnable implements Runnable {
    private final RefreshTaskResult result;

    DataRefreshedRunnable(RefreshTaskResult result) {
        this.result = result;
    }

    @Override
    public void run() {
        Toast.makeText(result.task.report, "Data Refreshed", Toast.LENGTH_SHORT).show();
        result.task.report.swipeRefresh.setRefreshing(false);
        result.task.report.listView.setEnabled(true);
        result.task.report.searchField.setEnabled(true);
    }
}
