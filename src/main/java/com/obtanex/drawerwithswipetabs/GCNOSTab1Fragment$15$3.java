/*
 * Same reset as $15$2: it hides the progress bar, stops the refresh spinner and then shows a short
 * toast reading "java.net.SocketTimeoutException". The list view and search box are not touched.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;
import android.widget.Toast;

class GCNOSTab1Fragment$15$3 implements Runnable {
    public final GCNOSTab1Fragment$15 this$1;
    
    public GCNOSTab1Fragment$15$3(final GCNOSTab1Fragment$15 this$1) {
        this.this$1 = this$1;
    }
    
    @Override
    public void run() {
        this.this$1.owner.progressBar.setVisibility(View.INVISIBLE);
        this.this$1.owner.swipeRefresh.setRefreshing(false);
        Toast.makeText(this.this$1.owner.getActivity(), "java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();
    }
}
