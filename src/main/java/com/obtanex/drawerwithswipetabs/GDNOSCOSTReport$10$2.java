/*
 * Fallback cleanup that GDNOSCOSTReport$10 posts when showing its alert throws. It hides the
 * report's progress bar and stops the refresh spinner.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;

class GDNOSCOSTReport$10$2 implements Runnable {

    public final GDNOSCOSTReport$10 this$1;

    public GDNOSCOSTReport$10$2(GDNOSCOSTReport$10 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void run() {
        this.this$1.this$0.progressBar.setVisibility(View.INVISIBLE);
        this.this$1.this$0.swipeRefreshLayout.setRefreshing(false);
    }
}
