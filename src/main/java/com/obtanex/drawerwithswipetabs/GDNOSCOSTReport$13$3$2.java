/*
 * Success path that GDNOSCOSTReport$13$3 posts once parseResponse returns. It shows "Data
 * Refreshed", stops the spinner and enables the list and search box, leaving the progress bar as
 * it is.
 */
package com.obtanex.drawerwithswipetabs;

import android.widget.Toast;

class GDNOSCOSTReport$13$3$2 implements Runnable {

    public final GDNOSCOSTReport$13$3 this$2;

    public GDNOSCOSTReport$13$3$2(GDNOSCOSTReport$13$3 this$2) {
        this.this$2 = this$2;
    }

    @Override
    public void run() {
        Toast.makeText(this.this$2.this$1.report, "Data Refreshed", Toast.LENGTH_SHORT).show();
        this.this$2.this$1.report.swipeRefreshLayout.setRefreshing(false);
        this.this$2.this$1.report.listView.setEnabled(true);
        this.this$2.this$1.report.searchBox.setEnabled(true);
    }
}
