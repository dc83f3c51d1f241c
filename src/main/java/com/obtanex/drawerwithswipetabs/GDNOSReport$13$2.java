package com.obtanex.drawerwithswipetabs;

import android.widget.Toast;

class GDNOSReport$13$2 implements Runnable {
    public final GDNOSReport$13 this$1;

    public GDNOSReport$13$2(GDNOSReport$13 outer) {
        this.this$1 = outer;
    }

    @Override
    public void run() {
        // Hides the progress bar, stops the swipe spinner, then shows a short timeout toast.
        this.this$1.this$0.progressBar.setVisibility(4);
        this.this$1.this$0.swipeRefreshLayout.setRefreshing(false);
        Toast.makeText(this.this$1.this$0, "java.net.SocketTimeoutException", 0).show();
    }
}
