/*
 * Silent reset: it hides the progress bar and stops the swipe spinner, with no message and no
 * change to the list or search box.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;

class GCNOSTab1Fragment$15$6 implements Runnable {
    public final GCNOSTab1Fragment$15 this$1;
    
    public GCNOSTab1Fragment$15$6(final GCNOSTab1Fragment$15 this$1) {
        this.this$1 = this$1;
    }
    
    @Override
    public void run() {
        this.this$1.owner.progressBar.setVisibility(View.INVISIBLE);
        this.this$1.owner.swipeRefresh.setRefreshing(false);
    }
}
