/*
 * Hides the progress bar and stops the swipe spinner; testMethod posts it to the main looper when
 * parsing fails.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;

class ErrorHideRunnable implements Runnable {
    public final UltimateDelReport activity;
    public ErrorHideRunnable(UltimateDelReport activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        activity.progressBar.setVisibility(View.INVISIBLE);
        activity.swipeRefresh.setRefreshing(false);
    }
}
