/*
 * Click handler for the OK button of the "No Record Found" dialog built in GDNOSReport$10; it
 * hides the report's progress bar and stops the swipe spinner.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.DialogInterface;
import android.view.View;

class GDNOSReport$10$1 implements DialogInterface.OnClickListener {
    public final GDNOSReport$10 this$1;

    public GDNOSReport$10$1(GDNOSReport$10 outer) {
        this.this$1 = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.this$1.this$0.progressBar.setVisibility(View.INVISIBLE);
        this.this$1.this$0.swipeRefresh.setRefreshing(false);
    }
}
