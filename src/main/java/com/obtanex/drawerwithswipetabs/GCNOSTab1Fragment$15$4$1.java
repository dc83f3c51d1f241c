package com.obtanex.drawerwithswipetabs;

import android.view.View;
import android.widget.Toast;

class GCNOSTab1Fragment$15$4$1 implements Runnable {
    public final GCNOSTab1Fragment$15$4 this$2;
    
    public GCNOSTab1Fragment$15$4$1(final GCNOSTab1Fragment$15$4 this$2) {
        this.this$2 = this$2;
    }
    
    @Override
    public void run() {
        // Long toast, followed by a full reset: indicators off
        // and the list and search box enabled again.
        Toast.makeText(this.this$2.this$1.owner.getActivity(), "Check Internet Connection", Toast.LENGTH_LONG).show();
        this.this$2.this$1.owner.progressBar.setVisibility(View.INVISIBLE);
        this.this$2.this$1.owner.swipeRefresh.setRefreshing(false);
        this.this$2.this$1.owner.listView.setEnabled(true);
        this.this$2.this$1.owner.searchBox.setEnabled(true);
    }
}
