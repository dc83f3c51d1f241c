/*
 * Hides pb on result.this$1.this$0, stops swipeLayout refreshing and shows a short
 * "java.net.SocketTimeoutException" toast; li and filter are not re-enabled here.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;
import android.widget.Toast;

class RefreshFailedRunnable implements Runnable {
    private final GCNOSReport$14$3 result;

    RefreshFailedRunnable(GCNOSReport$14$3 result) {
        this.result = result;
    }

    @Override
    public void run() {
        result.this$1.this$0.pb.setVisibility(View.INVISIBLE);
        result.this$1.this$0.swipeLayout.setRefreshing(false);
        Toast.makeText(result.this$1.this$0, "java.net.SocketTimeoutException",
                Toast.LENGTH_SHORT).show();
    }
}
