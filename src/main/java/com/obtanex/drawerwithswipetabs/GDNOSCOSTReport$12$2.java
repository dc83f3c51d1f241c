/*
 * GDNOSCOSTReport$12 posts this after any other exception during the menu refresh. It acts like
 * GDNOSCOSTReport$12$1: it clears both indicators and shows the fixed timeout text in a short
 * toast.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;
import android.widget.Toast;

class GDNOSCOSTReport$12$2 implements Runnable {

    public final GDNOSCOSTReport$12 this$1;

    public GDNOSCOSTReport$12$2(GDNOSCOSTReport$12 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void run() {
        this.this$1.this$0.progressBar.setVisibility(View.INVISIBLE);
        this.this$1.this$0.swipeRefreshLayout.setRefreshing(false);
        Toast.makeText(this.this$1.this$0, "java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();
    }
}
