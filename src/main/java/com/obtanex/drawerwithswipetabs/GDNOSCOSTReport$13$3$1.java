/*
 * GDNOSCOSTReport$13$3 posts this after 50 ms when the report's res string is empty. It shows a
 * long error toast, clears both indicators, and enables the list and search box that the refresh
 * paths disabled.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;
import android.widget.Toast;

class GDNOSCOSTReport$13$3$1 implements Runnable {

    public final GDNOSCOSTReport$13$3 this$2;

    public GDNOSCOSTReport$13$3$1(GDNOSCOSTReport$13$3 this$2) {
        this.this$2 = this$2;
    }

    @Override
    public void run() {
        Toast.makeText(this.this$2.this$1.report, "Something went Wrong Please Try Later", Toast.LENGTH_LONG).show();
        this.this$2.this$1.report.progressBar.setVisibility(View.INVISIBLE);
        this.this$2.this$1.report.swipeRefreshLayout.setRefreshing(false);
        this.this$2.this$1.report.listView.setEnabled(true);
        this.this$2.this$1.report.searchBox.setEnabled(true);
    }
}
