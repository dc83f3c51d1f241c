package com.obtanex.drawerwithswipetabs;

import android.content.DialogInterface;
import android.view.View;

class GCNOSTab1Fragment$10$1$1 implements DialogInterface.OnClickListener {
    public final GCNOSTab1Fragment$10$1 this$2;
    
    public GCNOSTab1Fragment$10$1$1(final GCNOSTab1Fragment$10$1 this$2) {
        this.this$2 = this$2;
    }
    
    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        // Runs when OK is pressed. The bar is made INVISIBLE, so it keeps its layout
        // space; the refresh spinner is stopped too.
        this.this$2.this$1.this$0.progressBar.setVisibility(View.INVISIBLE);
        this.this$2.this$1.this$0.swipeRefresh.setRefreshing(false);
    }
}
