/*
 * Does the same as GDNOSCOSTReport$13$1. It hides the progress bar, stops the refresh spinner and
 * shows the fixed timeout text in a short toast, through GDNOSCOSTReport$13's report field.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;
import android.widget.Toast;

class GDNOSCOSTReport$13$2 implements Runnable {

    public final GDNOSCOSTReport$13 this$1;

    public GDNOSCOSTReport$13$2(GDNOSCOSTReport$13 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void run() {
        this.this$1.report.progressBar.setVisibility(View.INVISIBLE);
        this.this$1.report.swipeRefreshLayout.setRefreshing(false);
        Toast.makeText(this.this$1.report, "java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();
    }
}
