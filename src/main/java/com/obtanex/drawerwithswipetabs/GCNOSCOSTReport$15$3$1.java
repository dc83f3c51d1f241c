/*
 * Resets the report after a failed fetch: it warns about the connection, hides the loading widgets
 * and re-enables the list and search box.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;
import android.widget.Toast;

class GCNOSCOSTReport$15$3$1 implements Runnable {
    public final GCNOSCOSTReport$15$3 this$2;

    public GCNOSCOSTReport$15$3$1(GCNOSCOSTReport$15$3 this$2) {
        this.this$2 = this$2;
    }

    /**
     * The toast is shown first, and then the progress bar and spinner are cleared.
     */
    public void run() {
        Toast.makeText(this.this$2.parent.report, "Check Internet Connection", Toast.LENGTH_LONG).show();
        this.this$2.parent.report.progressBar.setVisibility(View.INVISIBLE);
        this.this$2.parent.report.swipeRefreshLayout.setRefreshing(false);
        // Re-enables the list and search box, which a refresh disables before it starts.
        this.this$2.parent.report.listView.setEnabled(true);
        this.this$2.parent.report.searchBox.setEnabled(true);
    }
}
