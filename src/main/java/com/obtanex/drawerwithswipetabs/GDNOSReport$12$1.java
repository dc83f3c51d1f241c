/*
 * Posted by GDNOSReport$12 after a NullPointerException during a menu refresh; it hides the
 * progress bar, stops the spinner and shows a short toast reading java.net.SocketTimeoutException.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;
import android.widget.Toast;

class GDNOSReport$12$1 implements Runnable {
    public final GDNOSReport$12 this$1;

    public GDNOSReport$12$1(GDNOSReport$12 outer) {
        this.this$1 = outer;
    }

    @Override
    public void run() {
        this.this$1.this$0.progressBar.setVisibility(View.INVISIBLE);
        this.this$1.this$0.swipeRefresh.setRefreshing(false);
        Toast.makeText(this.this$1.this$0, "java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();
    }
}
