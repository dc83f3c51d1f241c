/*
 * GDNOSCOSTReport$12 posts this after a NullPointerException during the menu refresh. It hides the
 * progress bar, stops the spinner and shows the fixed timeout text as a short toast.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;
import android.widget.Toast;

class GDNOSCOSTReport$12$1 implements Runnable {

    public final GDNOSCOSTReport$12 this$1;

    public GDNOSCOSTReport$12$1(GDNOSCOSTReport$12 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void run() {
        this.this$1.this$0.progressBar.setVisibility(View.INVISIBLE);
        this.this$1.this$0.swipeRefreshLayout.setRefreshing(false);
        Toast.makeText(this.this$1.this$0, "java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();
    }
}
