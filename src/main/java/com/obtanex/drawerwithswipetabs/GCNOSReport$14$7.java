package com.obtanex.drawerwithswipetabs;

import android.widget.Toast;

/**
 * Posted for any other exception in fileHandler; the caller also raises a popup with the exception
 * text.
 */
class GCNOSReport$14$7 implements Runnable {
    public final GCNOSReport$14 this$1;

    public GCNOSReport$14$7(final GCNOSReport$14 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void run() {
        this.this$1.this$0.pb.setVisibility(4);
        this.this$1.this$0.swipeLayout.setRefreshing(false);
        Toast.makeText(this.this$1.this$0, "java.net.SocketTimeoutException", 0).show();
    }
}
