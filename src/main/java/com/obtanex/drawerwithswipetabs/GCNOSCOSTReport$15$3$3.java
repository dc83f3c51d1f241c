/*
 * Delayed reset for GCNOSCOSTReport$15$3 that hides the progress bar, stops the spinner and shows
 * a socket-timeout toast.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;
import android.widget.Toast;

class GCNOSCOSTReport$15$3$3 implements Runnable {
    public final GCNOSCOSTReport$15$3 this$2;

    public GCNOSCOSTReport$15$3$3(GCNOSCOSTReport$15$3 this$2) {
        this.this$2 = this$2;
    }

    /**
     * The list and search box are not re-enabled here, so they stay disabled after this runs.
     */
    public void run() {
        this.this$2.parent.report.progressBar.setVisibility(View.INVISIBLE);
        this.this$2.parent.report.swipeRefreshLayout.setRefreshing(false);
        Toast.makeText(this.this$2.parent.report, "java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();
    }
}
