/*
 * Clears the loading state after a failed web-service call, hiding the progress bar and stopping
 * the swipe-refresh spinner, with no alert shown.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;

class GCNOSReport$9$2 implements Runnable {
    public final GCNOSReport$9 this$1;

    public GCNOSReport$9$2(GCNOSReport$9 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void run() {
        this.this$1.this$0.pb.setVisibility(View.INVISIBLE);
        this.this$1.this$0.swipeLayout.setRefreshing(false);
    }
}
