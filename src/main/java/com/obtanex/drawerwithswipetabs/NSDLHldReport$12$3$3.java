/*
 * Main-thread cleanup after a NullPointerException in NSDLHldReport$12$3; it stops the refresh
 * spinner and hides the progress bar.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;

class NSDLHldReport$12$3$3 implements Runnable {
    public final NSDLHldReport$12$3 retry;

    public NSDLHldReport$12$3$3(NSDLHldReport$12$3 retry) {
        this.retry = retry;
    }

    @Override
    public void run() {
        retry.task.activity.swipeRefresh.setRefreshing(false);
        retry.task.activity.progressBar.setVisibility(View.INVISIBLE);
    }
}
