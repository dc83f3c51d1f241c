/*
 * Shows a long "Check Internet Connection" toast on result.this$1.this$0, hides its pb, stops
 * swipeLayout refreshing and enables li and filter again, which undoes the disabling done by both
 * refresh listeners.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;
import android.widget.Toast;

class CheckConnectionRunnable implements Runnable {
    private final GCNOSReport$14$3 result;

    CheckConnectionRunnable(GCNOSReport$14$3 result) {
        this.result = result;
    }

    @Override
    public void run() {
        Toast.makeText(result.this$1.this$0, "Check Internet Connection", Toast.LENGTH_LONG).show();
        result.this$1.this$0.pb.setVisibility(View.INVISIBLE);
        result.this$1.this$0.swipeLayout.setRefreshing(false);
        result.this$1.this$0.li.setEnabled(true);
        result.this$1.this$0.filter.setEnabled(true);
    }
}
