/*
 * OK handler of the "Could Not Connect" alert from GDNOSCOSTReport$13$4. It hides the progress
 * bar, stops the spinner and enables the list and search box, so dismissing the alert restores the
 * screen.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.DialogInterface;
import android.view.View;

class GDNOSCOSTReport$13$4$1 implements DialogInterface.OnClickListener {

    public final GDNOSCOSTReport$13$4 this$2;

    public GDNOSCOSTReport$13$4$1(GDNOSCOSTReport$13$4 this$2) {
        this.this$2 = this$2;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.this$2.this$1.report.progressBar.setVisibility(View.INVISIBLE);
        this.this$2.this$1.report.swipeRefreshLayout.setRefreshing(false);
        this.this$2.this$1.report.listView.setEnabled(true);
        this.this$2.this$1.report.searchBox.setEnabled(true);
    }
}
