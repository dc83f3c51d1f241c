/*
 * Posted 50 ms after fileHandler's branch runs, on both the failure path and the data path. It
 * re-enables the list, search box and profile image and clears both progress indicators.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;

class NSDLHldReport$12$5 implements Runnable {
    public final NSDLHldReport$12 task;

    public NSDLHldReport$12$5(NSDLHldReport$12 task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.listView.setEnabled(true);
        task.activity.searchBox.setEnabled(true);
        task.activity.progressBar.setVisibility(View.INVISIBLE);
        task.activity.swipeRefresh.setRefreshing(false);
        task.activity.profileImage.setEnabled(true);
    }
}
