/*
 * OK-button listener reached from GCNOSReport$8$1 that hides the activity's progress bar and stops
 * the swipe-refresh spinner, going through two outer references to the activity.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.DialogInterface;
import android.view.View;

class GCNOSReport$8$1$1 implements DialogInterface.OnClickListener {
    public final GCNOSReport$8$1 this$1;

    public GCNOSReport$8$1$1(final GCNOSReport$8$1 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        this.this$1.this$1.this$0.pb.setVisibility(View.INVISIBLE);
        this.this$1.this$1.this$0.swipeLayout.setRefreshing(false);
    }
}
