/*
 * Clears the report's progress bar and refresh spinner, then shows the fixed timeout text as a
 * short toast. It reaches the report through the report field of the enclosing GDNOSCOSTReport$13.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;
import android.widget.Toast;

class GDNOSCOSTReport$13$1 implements Runnable {

    public final GDNOSCOSTReport$13 this$1;

    public GDNOSCOSTReport$13$1(GDNOSCOSTReport$13 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void run() {
        this.this$1.report.progressBar.setVisibility(View.INVISIBLE);
        this.this$1.report.swipeRefreshLayout.setRefreshing(false);
        Toast.makeText(this.this$1.report, "java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();
    }
}
