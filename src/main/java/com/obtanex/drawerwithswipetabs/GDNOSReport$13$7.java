/*
 * Same effect as GDNOSReport$13$6: through the task's report it hides the progress bar, stops the
 * spinner and briefly toasts java.net.SocketTimeoutException.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;
import android.widget.Toast;

class GDNOSReport$13$7 implements Runnable {
    public final ServiceCallTask this$1;

    public GDNOSReport$13$7(ServiceCallTask outer) {
        this.this$1 = outer;
    }

    @Override
    public void run() {
        this.this$1.report.progressBar.setVisibility(View.INVISIBLE);
        this.this$1.report.swipeRefresh.setRefreshing(false);
        Toast.makeText(this.this$1.report, "java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();
    }
}
