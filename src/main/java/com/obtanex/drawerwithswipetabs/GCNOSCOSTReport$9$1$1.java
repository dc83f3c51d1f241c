package com.obtanex.drawerwithswipetabs;

import android.content.DialogInterface;
import android.view.View;

class GCNOSCOSTReport$9$1$1 implements DialogInterface.OnClickListener {
    public final GCNOSCOSTReport$9$1 this$2;

    public GCNOSCOSTReport$9$1$1(GCNOSCOSTReport$9$1 this$2) {
        this.this$2 = this$2;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Closing the failure alert hides the progress bar and stops the refresh spinner.
        this.this$2.this$1.this$0.progressBar.setVisibility(View.INVISIBLE);
        this.this$2.this$1.this$0.swipeRefreshLayout.setRefreshing(false);
    }
}
