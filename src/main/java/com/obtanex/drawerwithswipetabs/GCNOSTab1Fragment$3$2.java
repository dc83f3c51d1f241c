/*
 * Main-thread callback posted by the refresh listener after any other exception. It only hides the
 * progress bar and stops the refresh spinner.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;

class GCNOSTab1Fragment$3$2 implements Runnable {
    public final GCNOSTab1Fragment$3 this$1;

    public GCNOSTab1Fragment$3$2(GCNOSTab1Fragment$3 hostClass) {
        this.this$1 = hostClass;
    }

    @Override
    public void run() {
        this.this$1.owner.progressBar.setVisibility(View.INVISIBLE);
        this.this$1.owner.swipeRefresh.setRefreshing(false);

    }
}
