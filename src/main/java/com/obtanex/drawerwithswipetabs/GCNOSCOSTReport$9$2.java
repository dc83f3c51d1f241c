/*
 * Main-thread runnable posted after a NullPointerException in the web-service call; it hides the
 * progress bar and stops the swipe-refresh spinner.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;

class GCNOSCOSTReport$9$2 implements Runnable {
    public final GCNOSCOSTReport$9 this$1;

    public GCNOSCOSTReport$9$2(GCNOSCOSTReport$9 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void run() {
        this.this$1.this$0.progressBar.setVisibility(View.INVISIBLE);
        this.this$1.this$0.swipeRefreshLayout.setRefreshing(false);
    }
}
