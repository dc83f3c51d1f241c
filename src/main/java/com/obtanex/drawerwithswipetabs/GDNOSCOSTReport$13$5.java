/*
 * Hides the report's progress bar and stops the refresh spinner through GDNOSCOSTReport$13's
 * report field, leaving the list and search box as they are.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;

class GDNOSCOSTReport$13$5 implements Runnable {

    public final GDNOSCOSTReport$13 this$1;

    public GDNOSCOSTReport$13$5(GDNOSCOSTReport$13 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void run() {
        this.this$1.report.progressBar.setVisibility(View.INVISIBLE);
        this.this$1.report.swipeRefreshLayout.setRefreshing(false);
    }
}
