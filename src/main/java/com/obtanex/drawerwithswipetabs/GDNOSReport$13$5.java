/*
 * Reset runnable for a ServiceCallTask: it hides the report's progress bar and stops the swipe
 * spinner, without any toast.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;

class GDNOSReport$13$5 implements Runnable {
    public final ServiceCallTask this$1;

    public GDNOSReport$13$5(ServiceCallTask outer) {
        this.this$1 = outer;
    }

    @Override
    public void run() {
        this.this$1.report.progressBar.setVisibility(View.INVISIBLE);
        this.this$1.report.swipeRefresh.setRefreshing(false);
    }
}
