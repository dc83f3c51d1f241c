package com.obtanex.drawerwithswipetabs;

import android.view.View;

class GCNOSTab1Fragment$11$2 implements Runnable {
    public final GCNOSTab1Fragment$11 this$1;
    
    public GCNOSTab1Fragment$11$2(final GCNOSTab1Fragment$11 this$1) {
        this.this$1 = this$1;
    }
    
    @Override
    public void run() {
        // Reset after a NullPointerException or a session expiry while fetching the report, run on
        // the main thread.
        this.this$1.this$0.progressBar.setVisibility(View.INVISIBLE);
        this.this$1.this$0.swipeRefresh.setRefreshing(false);
    }
}
