/*
 * Same cleanup and socket-timeout toast as GCNOSReport$14$6, but posted when reply handling throws
 * any other exception; the fetch task also shows a popup with that exception's text.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;
import android.widget.Toast;

class GCNOSReport$14$7 implements Runnable {
    public final GCNOSReport$14 this$1;

    public GCNOSReport$14$7(final GCNOSReport$14 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void run() {
        this.this$1.this$0.pb.setVisibility(View.INVISIBLE);
        this.this$1.this$0.swipeLayout.setRefreshing(false);
        Toast.makeText(this.this$1.this$0, "java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();
    }
}
