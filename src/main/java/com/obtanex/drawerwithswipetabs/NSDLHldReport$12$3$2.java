/*
 * Posted by NSDLHldReport$12$3 when the reply has data: shows a "Data Refreshed" toast and
 * re-enables the controls. It is posted before testMethod parses the data, so the toast can appear
 * before the list is rebuilt.
 */
package com.obtanex.drawerwithswipetabs;

import android.widget.Toast;

class NSDLHldReport$12$3$2 implements Runnable {
    public final NSDLHldReport$12$3 retry;

    public NSDLHldReport$12$3$2(NSDLHldReport$12$3 retry) {
        this.retry = retry;
    }

    @Override
    public void run() {
        Toast.makeText(retry.task.activity, "Data Refreshed", Toast.LENGTH_SHORT).show();
        retry.task.activity.swipeRefresh.setRefreshing(false);
        retry.task.activity.listView.setEnabled(true);
        retry.task.activity.searchBox.setEnabled(true);
        retry.task.activity.profileImage.setEnabled(true);
    }
}
