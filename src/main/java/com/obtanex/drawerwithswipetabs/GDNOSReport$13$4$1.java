/*
 * OK handler of the "Could Not Connect to Server" dialog from GDNOSReport$13$4. It hides the
 * progress bar, stops the spinner and re-enables the list and search box so the report can be used
 * again.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.DialogInterface;
import android.view.View;

class GDNOSReport$13$4$1 implements DialogInterface.OnClickListener {
    public final GDNOSReport$13$4 this$2;

    public GDNOSReport$13$4$1(GDNOSReport$13$4 outer) {
        this.this$2 = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.this$2.this$1.report.progressBar.setVisibility(View.INVISIBLE);
        this.this$2.this$1.report.swipeRefresh.setRefreshing(false);
        this.this$2.this$1.report.listView.setEnabled(true);
        this.this$2.this$1.report.searchBox.setEnabled(true);
    }
}
