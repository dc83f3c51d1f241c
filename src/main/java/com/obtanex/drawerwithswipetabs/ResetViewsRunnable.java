/*
 * Posted by testMethod when parsing the report fails; it stops the progress bar and the
 * swipe-refresh spinner on the main thread.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;

class ResetViewsRunnable implements Runnable {
    private final UltimateTabOne fragment;

    ResetViewsRunnable(UltimateTabOne fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.progressBar.setVisibility(View.INVISIBLE);
        fragment.swipeRefresh.setRefreshing(false);
    }
}
