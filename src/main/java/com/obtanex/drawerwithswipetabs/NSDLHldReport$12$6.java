/*
 * Main-thread cleanup after a NullPointerException inside fileHandler; it hides the progress bar
 * and stops the refresh spinner.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;

class NSDLHldReport$12$6 implements Runnable {
    public final NSDLHldReport$12 task;

    public NSDLHldReport$12$6(NSDLHldReport$12 task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.progressBar.setVisibility(View.INVISIBLE);
        task.activity.swipeRefresh.setRefreshing(false);
    }
}
