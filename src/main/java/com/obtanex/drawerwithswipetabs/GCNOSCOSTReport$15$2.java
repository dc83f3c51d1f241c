/*
 * Second delayed UI reset used by GCNOSCOSTReport$15, doing the same as its sibling: it hides the
 * progress bar, stops the spinner and shows a socket-timeout toast.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;
import android.widget.Toast;

class GCNOSCOSTReport$15$2 implements Runnable {
    public final GCNOSCOSTReport$15 this$1;

    public GCNOSCOSTReport$15$2(GCNOSCOSTReport$15 this$1) {
        this.this$1 = this$1;
    }

    /**
     * Must run on the main thread, because it changes views and shows a toast.
     */
    public void run() {
        this.this$1.report.progressBar.setVisibility(View.INVISIBLE);
        this.this$1.report.swipeRefreshLayout.setRefreshing(false);
        Toast.makeText(this.this$1.report, "java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();
    }
}
