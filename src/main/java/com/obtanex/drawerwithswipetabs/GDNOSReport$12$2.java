/*
 * Posted by GDNOSReport$12 after any other exception during a menu refresh; it hides the progress
 * bar, stops the spinner and adds a short toast with the same timeout text.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;
import android.widget.Toast;

class GDNOSReport$12$2 implements Runnable {
    public final GDNOSReport$12 this$1;

    public GDNOSReport$12$2(GDNOSReport$12 outer) {
        this.this$1 = outer;
    }

    @Override
    public void run() {
        this.this$1.this$0.progressBar.setVisibility(View.INVISIBLE);
        this.this$1.this$0.swipeRefresh.setRefreshing(false);
        Toast.makeText(this.this$1.this$0, "java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();
    }
}
