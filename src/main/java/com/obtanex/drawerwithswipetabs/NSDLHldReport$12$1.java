/*
 * Posted to the main thread after a NullPointerException in NSDLHldReport$12.run; it hides the
 * progress bar and stops the refresh spinner.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;

class NSDLHldReport$12$1 implements Runnable {
    public final NSDLHldReport$12 task;

    public NSDLHldReport$12$1(NSDLHldReport$12 task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.progressBar.setVisibility(View.INVISIBLE);
        task.activity.swipeRefresh.setRefreshing(false);
    }
}
