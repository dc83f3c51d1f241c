/*
 * OK listener for the no-internet alert from $15$1: it stops both loading indicators and
 * re-enables the list view and search box, which the listener of the $15$7 alert does not touch.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.DialogInterface;
import android.view.View;

class GCNOSTab1Fragment$15$1$1 implements DialogInterface.OnClickListener {
    public final GCNOSTab1Fragment$15$1 this$2;
    
    public GCNOSTab1Fragment$15$1$1(final GCNOSTab1Fragment$15$1 this$2) {
        this.this$2 = this$2;
    }
    
    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        this.this$2.this$1.owner.progressBar.setVisibility(View.INVISIBLE);
        this.this$2.this$1.owner.swipeRefresh.setRefreshing(false);
        this.this$2.this$1.owner.listView.setEnabled(true);
        this.this$2.this$1.owner.searchBox.setEnabled(true);
    }
}
