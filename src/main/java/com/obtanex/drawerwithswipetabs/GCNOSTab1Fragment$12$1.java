/*
 * OK listener for the "No Record Found" alert: it hides the progress bar and stops the
 * swipe-refresh spinner, leaving the list and search box as they were.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.DialogInterface;
import android.view.View;

class GCNOSTab1Fragment$12$1 implements DialogInterface.OnClickListener {
    public final GCNOSTab1Fragment$12 this$1;
    
    public GCNOSTab1Fragment$12$1(final GCNOSTab1Fragment$12 this$1) {
        this.this$1 = this$1;
    }
    
    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        this.this$1.this$0.progressBar.setVisibility(View.INVISIBLE);
        this.this$1.this$0.swipeRefresh.setRefreshing(false);
    }
}
