/*
 * OK listener for the $15$7 no-internet alert: it clears both loading indicators but, unlike
 * $15$1$1 for the same message, does not re-enable the list view or search box.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.DialogInterface;
import android.view.View;

class GCNOSTab1Fragment$15$7$1 implements DialogInterface.OnClickListener {
    public final GCNOSTab1Fragment$15$7 this$2;
    
    public GCNOSTab1Fragment$15$7$1(final GCNOSTab1Fragment$15$7 this$2) {
        this.this$2 = this$2;
    }
    
    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        this.this$2.this$1.owner.progressBar.setVisibility(View.INVISIBLE);
        this.this$2.this$1.owner.swipeRefresh.setRefreshing(false);
    }
}
