package com.obtanex.drawerwithswipetabs;

import android.content.DialogInterface;
import android.view.View;

class GCNOSReport$9$1$1 implements DialogInterface.OnClickListener {
    public final GCNOSReport$9$1 this$2;

    public GCNOSReport$9$1$1(GCNOSReport$9$1 this$2) {
        this.this$2 = this$2;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The progress bar is hidden only once the alert is acknowledged.
        this.this$2.this$1.this$0.pb.setVisibility(View.INVISIBLE);
    }
}
