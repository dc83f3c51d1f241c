/*
 * Fallback task that hides only the progress bar when the "No Record Found" dialog cannot be
 * shown.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;

class GCNOSCOSTReport$10$2 implements Runnable {
    public final GCNOSCOSTReport$10 this$1;

    public GCNOSCOSTReport$10$2(GCNOSCOSTReport$10 this$1) {
        this.this$1 = this$1;
    }

    public void run() {
        this.this$1.this$0.progressBar.setVisibility(View.INVISIBLE);
    }
}
