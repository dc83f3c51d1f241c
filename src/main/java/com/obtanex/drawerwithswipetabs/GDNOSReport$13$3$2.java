/*
 * Posted by GDNOSReport$13$3 when res is not empty. It shows "Data Refreshed", stops the spinner
 * and re-enables the list and search box, leaving the progress bar's visibility unchanged.
 */
package com.obtanex.drawerwithswipetabs;

import android.widget.Toast;

class GDNOSReport$13$3$2 implements Runnable {
    public final GDNOSReport$13$3 this$2;

    public GDNOSReport$13$3$2(GDNOSReport$13$3 outer) {
        this.this$2 = outer;
    }

    @Override
    public void run() {
        Toast.makeText(this.this$2.this$1.report, "Data Refreshed", Toast.LENGTH_SHORT).show();
        this.this$2.this$1.report.swipeRefresh.setRefreshing(false);
        this.this$2.this$1.report.listView.setEnabled(true);
        this.this$2.this$1.report.searchBox.setEnabled(true);
    }
}
