/*
 * OK listener for the report-failure alert: it hides the progress bar but, unlike the other alert
 * listeners, leaves the swipe-refresh spinner as it is.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.DialogInterface;
import android.view.View;

class GCNOSTab1Fragment$11$1$1 implements DialogInterface.OnClickListener {
    public final GCNOSTab1Fragment$11$1 this$2;
    
    public GCNOSTab1Fragment$11$1$1(final GCNOSTab1Fragment$11$1 this$2) {
        this.this$2 = this$2;
    }
    
    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        this.this$2.this$1.this$0.progressBar.setVisibility(View.INVISIBLE);
    }
}
