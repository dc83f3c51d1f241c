/*
 * On task.this$0, hides pb, stops swipeLayout refreshing and shows a short SocketTimeoutException
 * toast; li and filter are left disabled or enabled as they were.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;
import android.widget.Toast;

class RefreshTimeoutRunnable implements Runnable {
    private final GCNOSReport$14 task;

    RefreshTimeoutRunnable(GCNOSReport$14 task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.this$0.pb.setVisibility(View.INVISIBLE);
        task.this$0.swipeLayout.setRefreshing(false);
        Toast.makeText(task.this$0, "java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();
    }
}
