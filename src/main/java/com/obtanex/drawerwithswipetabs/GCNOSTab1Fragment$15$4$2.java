/*
 * Success path after a refresh: it shows "Data Refreshed", stops the swipe spinner and re-enables
 * the list and search box. The progress bar is left as it was, unlike in the error resets.
 */
package com.obtanex.drawerwithswipetabs;

import android.widget.Toast;

class GCNOSTab1Fragment$15$4$2 implements Runnable {
    public final GCNOSTab1Fragment$15$4 this$2;
    
    public GCNOSTab1Fragment$15$4$2(final GCNOSTab1Fragment$15$4 this$2) {
        this.this$2 = this$2;
    }
    
    @Override
    public void run() {
        Toast.makeText(this.this$2.this$1.owner.getActivity(), "Data Refreshed", Toast.LENGTH_SHORT).show();
        this.this$2.this$1.owner.swipeRefresh.setRefreshing(false);
        this.this$2.this$1.owner.listView.setEnabled(true);
        this.this$2.this$1.owner.searchBox.setEnabled(true);
    }
}
