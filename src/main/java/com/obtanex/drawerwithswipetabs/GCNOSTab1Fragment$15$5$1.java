/*
 * OK listener for the server-connection alert from $15$5: it hides the progress bar and stops the
 * spinner, and does not change whether the list view and search box are enabled.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.DialogInterface;
import android.view.View;

class GCNOSTab1Fragment$15$5$1 implements DialogInterface.OnClickListener {
    public final GCNOSTab1Fragment$15$5 this$2;
    
    public GCNOSTab1Fragment$15$5$1(final GCNOSTab1Fragment$15$5 this$2) {
        this.this$2 = this$2;
    }
    
    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        this.this$2.this$1.owner.progressBar.setVisibility(View.INVISIBLE);
        this.this$2.this$1.owner.swipeRefresh.setRefreshing(false);
    }
}
