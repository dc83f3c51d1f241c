/*
 * Shows a short "Data Refreshed" toast on result.this$1.this$0, stops swipeLayout refreshing and
 * re-enables li and filter; unlike CheckConnectionRunnable, it leaves pb as it is.
 */
package com.obtanex.drawerwithswipetabs;

import android.widget.Toast;

class DataRefreshedRunnable implements Runnable {
    private final GCNOSReport$14$3 result;

    DataRefreshedRunnable(GCNOSReport$14$3 result) {
        this.result = result;
    }

    @Override
    public void run() {
        Toast.makeText(result.this$1.this$0, "Data Refreshed", Toast.LENGTH_SHORT).show();
        result.this$1.this$0.swipeLayout.setRefreshing(false);
        result.this$1.this$0.li.setEnabled(true);
        result.this$1.this$0.filter.setEnabled(true);
    }
}
