/*
 * Posted by GDNOSReport$13$3 after a NullPointerException; it hides the report's progress bar and
 * stops the swipe spinner.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;

class GDNOSReport$13$3$3 implements Runnable {
    public final GDNOSReport$13$3 this$2;

    public GDNOSReport$13$3$3(GDNOSReport$13$3 outer) {
        this.this$2 = outer;
    }

    @Override
    public void run() {
        this.this$2.this$1.report.progressBar.setVisibility(View.INVISIBLE);
        this.this$2.this$1.report.swipeRefresh.setRefreshing(false);
    }
}
