/*
 * Reset posted 100 ms after $15$4 catches any other exception. Its body matches $15$4$3, so both
 * failures look the same to the user, and the list and search box are untouched.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;
import android.widget.Toast;

class GCNOSTab1Fragment$15$4$4 implements Runnable {
    public final GCNOSTab1Fragment$15$4 this$2;
    
    public GCNOSTab1Fragment$15$4$4(final GCNOSTab1Fragment$15$4 this$2) {
        this.this$2 = this$2;
    }
    
    @Override
    public void run() {
        this.this$2.this$1.owner.progressBar.setVisibility(View.INVISIBLE);
        this.this$2.this$1.owner.swipeRefresh.setRefreshing(false);
        Toast.makeText(this.this$2.this$1.owner.getActivity(), "java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();
    }
}
