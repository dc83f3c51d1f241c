/*
 * Delayed cleanup for a NullPointerException during a menu refresh: it hides the progress bar,
 * stops the spinner and shows a socket-timeout toast.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;
import android.widget.Toast;

class GCNOSCOSTReport$14$1 implements Runnable {
    public final GCNOSCOSTReport$14 this$1;

    public GCNOSCOSTReport$14$1(GCNOSCOSTReport$14 this$1) {
        this.this$1 = this$1;
    }

    /**
     * Runs on the main looper about 100 ms after the failure, so it can touch the views directly.
     */
    public void run() {
        this.this$1.this$0.progressBar.setVisibility(View.INVISIBLE);
        this.this$1.this$0.swipeRefreshLayout.setRefreshing(false);
        Toast.makeText(this.this$1.this$0, "java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();
    }
}
