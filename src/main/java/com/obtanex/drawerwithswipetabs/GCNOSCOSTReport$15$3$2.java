/*
 * Completion step for a successful fetch: it confirms the refresh with a toast, stops the spinner
 * and re-enables the list and search box.
 */
package com.obtanex.drawerwithswipetabs;

import android.widget.Toast;

class GCNOSCOSTReport$15$3$2 implements Runnable {
    public final GCNOSCOSTReport$15$3 this$2;

    public GCNOSCOSTReport$15$3$2(GCNOSCOSTReport$15$3 this$2) {
        this.this$2 = this$2;
    }

    /**
     * Reaches the activity through the parent chain of GCNOSCOSTReport$15$3.
     */
    public void run() {
        Toast.makeText(this.this$2.parent.report, "Data Refreshed", Toast.LENGTH_SHORT).show();
        this.this$2.parent.report.swipeRefreshLayout.setRefreshing(false);
        this.this$2.parent.report.listView.setEnabled(true);
        this.this$2.parent.report.searchBox.setEnabled(true);
    }
}
