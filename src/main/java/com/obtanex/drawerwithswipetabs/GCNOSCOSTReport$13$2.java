/*
 * Fallback task that hides only the progress bar when the "Something went wrong" dialog cannot be
 * shown.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;

class GCNOSCOSTReport$13$2 implements Runnable {
    public final GCNOSCOSTReport$13 this$1;

    public GCNOSCOSTReport$13$2(GCNOSCOSTReport$13 this$1) {
        this.this$1 = this$1;
    }

    public void run() {
        this.this$1.this$0.progressBar.setVisibility(View.INVISIBLE);
    }
}
