/*
 * GDNOSCOSTReport$13$3 posts this after a NullPointerException. It clears both indicators but
 * leaves the list and search box as they are.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;

class GDNOSCOSTReport$13$3$3 implements Runnable {

    public final GDNOSCOSTReport$13$3 this$2;

    public GDNOSCOSTReport$13$3$3(GDNOSCOSTReport$13$3 this$2) {
        this.this$2 = this$2;
    }

    @Override
    public void run() {
        this.this$2.this$1.report.progressBar.setVisibility(View.INVISIBLE);
        this.this$2.this$1.report.swipeRefreshLayout.setRefreshing(false);
    }
}
