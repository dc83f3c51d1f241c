/*
 * Fallback posted by GDNOSReport$10 when building or showing its dialog throws; it hides the
 * progress bar and stops the swipe spinner.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;

class GDNOSReport$10$2 implements Runnable {
    public final GDNOSReport$10 this$1;

    public GDNOSReport$10$2(GDNOSReport$10 outer) {
        this.this$1 = outer;
    }

    @Override
    public void run() {
        this.this$1.this$0.progressBar.setVisibility(View.INVISIBLE);
        this.this$1.this$0.swipeRefresh.setRefreshing(false);
    }
}
