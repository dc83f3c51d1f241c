/*
 * Main-thread runnable that hides the progress bar and stops the swipe-refresh spinner; the fetch
 * task posts it one second after handling a reply without an exception.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;

class GCNOSReport$14$5 implements Runnable {
    public final GCNOSReport$14 this$1;

    public GCNOSReport$14$5(final GCNOSReport$14 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void run() {
        this.this$1.this$0.pb.setVisibility(View.INVISIBLE);
        this.this$1.this$0.swipeLayout.setRefreshing(false);
    }
}
