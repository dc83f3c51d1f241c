package com.obtanex.drawerwithswipetabs;

import android.widget.Toast;

class GCNOSTab1Fragment$15$4$1 implements Runnable {
    public final GCNOSTab1Fragment$15$4 this$2;
    
    public GCNOSTab1Fragment$15$4$1(final GCNOSTab1Fragment$15$4 this$2) {
        this.this$2 = this$2;
    }
    
    @Override
    public void run() {
        // Long toast, since duration 1 is LENGTH_LONG, followed by a full reset: indicators off
        // and the list and search box enabled again.
        Toast.makeText(this.this$2.this$1.owner.getActivity(), "Check Internet Connection", 1).show();
        this.this$2.this$1.owner.progressBar.setVisibility(4);
        this.this$2.this$1.owner.swipeRefresh.setRefreshing(false);
        this.this$2.this$1.owner.listView.setEnabled(true);
        this.this$2.this$1.owner.searchBox.setEnabled(true);
    }
}
