/*
 * Delayed cleanup for a failed menu refresh that hides only the progress bar.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;

class GCNOSCOSTReport$14$2 implements Runnable {
    public final GCNOSCOSTReport$14 this$1;

    public GCNOSCOSTReport$14$2(GCNOSCOSTReport$14 this$1) {
        this.this$1 = this$1;
    }

    /**
     * The caller stops the spinner and shows its toast itself, before this task runs.
     */
    public void run() {
        this.this$1.this$0.progressBar.setVisibility(View.INVISIBLE);
    }
}
