/*
 * Handles the OK button of the "No Record Found" alert built by GDNOSCOSTReport$10. It reaches the
 * report through the outer runnable, hides the progress bar and stops the refresh spinner.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.DialogInterface;
import android.view.View;

class GDNOSCOSTReport$10$1 implements DialogInterface.OnClickListener {

    public final GDNOSCOSTReport$10 this$1;

    public GDNOSCOSTReport$10$1(GDNOSCOSTReport$10 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.this$1.this$0.progressBar.setVisibility(View.INVISIBLE);
        this.this$1.this$0.swipeRefreshLayout.setRefreshing(false);
    }
}
