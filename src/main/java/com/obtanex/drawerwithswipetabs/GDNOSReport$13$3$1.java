/*
 * Posted by GDNOSReport$13$3 when the report's res is the empty string. It shows a long "Something
 * went Wrong Please Try Later" toast, hides the progress bar, stops the spinner and re-enables the
 * list and search box.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;
import android.widget.Toast;

class GDNOSReport$13$3$1 implements Runnable {
    public final GDNOSReport$13$3 this$2;

    public GDNOSReport$13$3$1(GDNOSReport$13$3 outer) {
        this.this$2 = outer;
    }

    @Override
    public void run() {
        Toast.makeText(this.this$2.this$1.report, "Something went Wrong Please Try Later", Toast.LENGTH_LONG).show();
        this.this$2.this$1.report.progressBar.setVisibility(View.INVISIBLE);
        this.this$2.this$1.report.swipeRefresh.setRefreshing(false);
        this.this$2.this$1.report.listView.setEnabled(true);
        this.this$2.this$1.report.searchBox.setEnabled(true);
    }
}
