/*
 * Main-thread callback posted after processing the stored report reply throws a non-null-pointer
 * exception: it clears the progress bar and refresh spinner and shows a socket-timeout toast.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;
import android.widget.Toast;

class GCNOSReport$14$3$4 implements Runnable {
    public final GCNOSReport$14$3 this$2;

    public GCNOSReport$14$3$4(final GCNOSReport$14$3 this$2) {
        this.this$2 = this$2;
    }

    @Override
    public void run() {
        this.this$2.this$1.this$0.pb.setVisibility(View.INVISIBLE);
        this.this$2.this$1.this$0.swipeLayout.setRefreshing(false);
        Toast.makeText(this.this$2.this$1.this$0, "java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();
    }
}
