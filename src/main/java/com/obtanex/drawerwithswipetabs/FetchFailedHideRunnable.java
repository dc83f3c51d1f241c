/*
 * Hides the progress bar and stops the swipe spinner of the activity reached through the fetch
 * runnable's handler; FileNameFetchRunnable posts it after an exception.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;

class FetchFailedHideRunnable implements Runnable {
    public final FileNameFetchRunnable fetchRunnable;

    public FetchFailedHideRunnable(FileNameFetchRunnable fetchRunnable) {
        this.fetchRunnable = fetchRunnable;
    }

    @Override
    public void run() {
        fetchRunnable.responseHandler.activity.progressBar.setVisibility(View.INVISIBLE);
        fetchRunnable.responseHandler.activity.swipeRefresh.setRefreshing(false);
    }
}
