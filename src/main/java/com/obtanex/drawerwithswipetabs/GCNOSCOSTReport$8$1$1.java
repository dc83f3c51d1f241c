/*
 * OK-button listener for the connection-failure alert: clicking it hides the report screen's
 * progress bar and stops the swipe-refresh spinner, reaching that screen through its two enclosing
 * runnables.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.DialogInterface;
import android.view.View;

class GCNOSCOSTReport$8$1$1 implements DialogInterface.OnClickListener {
    public final GCNOSCOSTReport$8$1 this$1;

    public GCNOSCOSTReport$8$1$1(GCNOSCOSTReport$8$1 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.this$1.this$0.this$0.progressBar.setVisibility(View.INVISIBLE);
        this.this$1.this$0.this$0.swipeRefreshLayout.setRefreshing(false);
    }
}
