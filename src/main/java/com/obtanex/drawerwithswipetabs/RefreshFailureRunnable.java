/*
 * Stops the progress bar and the swipe-refresh spinner of the fragment reached through the
 * UltTabRefreshListener passed in.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;

class RefreshFailureRunnable implements Runnable {
    private final UltTabRefreshListener parent;

    RefreshFailureRunnable(UltTabRefreshListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.fragment.progressBar.setVisibility(View.INVISIBLE);
        parent.fragment.swipeRefresh.setRefreshing(false);
    }
}
