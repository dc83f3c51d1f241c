/*
 * OK-button listener for the server-error dialog that hides the activity's progress bar and stops
 * the swipe-refresh spinner, reaching the activity through two outer references.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.DialogInterface;
import android.view.View;

class GCNOSReport$14$4$1 implements DialogInterface.OnClickListener {
    public final GCNOSReport$14$4 this$2;

    public GCNOSReport$14$4$1(final GCNOSReport$14$4 this$2) {
        this.this$2 = this$2;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        this.this$2.this$1.this$0.pb.setVisibility(View.INVISIBLE);
        this.this$2.this$1.this$0.swipeLayout.setRefreshing(false);
    }
}
