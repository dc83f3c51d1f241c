/*
 * Shows a long "Something went Wrong" toast and hides the progress bar and swipe spinner;
 * FileNameFetchRunnable posts it to the main looper when the fetched value is empty.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;
import android.widget.Toast;

class NoFileNameToastRunnable implements Runnable {
    public final FileNameFetchRunnable fetchRunnable;

    public NoFileNameToastRunnable(FileNameFetchRunnable fetchRunnable) {
        this.fetchRunnable = fetchRunnable;
    }

    @Override
    public void run() {
        Toast.makeText(fetchRunnable.responseHandler.activity,
                        "Something went Wrong Please Try Later", (Toast.LENGTH_LONG)).show();
        fetchRunnable.responseHandler.activity.progressBar.setVisibility(View.INVISIBLE);
        fetchRunnable.responseHandler.activity.swipeRefresh.setRefreshing(false);
    }
}
