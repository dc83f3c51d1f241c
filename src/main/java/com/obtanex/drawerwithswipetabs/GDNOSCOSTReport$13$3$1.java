package com.obtanex.drawerwithswipetabs;

import android.widget.Toast;

/**
 * Empty-reply path. It shows a long error toast, clears both indicators and re-enables the list
 * and search box disabled when the request started.
 */
class GDNOSCOSTReport$13$3$1 implements Runnable {

    public final GDNOSCOSTReport$13$3 this$2;

    public GDNOSCOSTReport$13$3$1(GDNOSCOSTReport$13$3 this$2) {
        this.this$2 = this$2;
    }

    @Override
    public void run() {
        Toast.makeText(this.this$2.this$1.this$0, "Something went Wrong Please Try Later", 1).show();
        this.this$2.this$1.this$0.progressBar.setVisibility(4);
        this.this$2.this$1.this$0.swipeRefreshLayout.setRefreshing(false);
        this.this$2.this$1.this$0.listView.setEnabled(true);
        this.this$2.this$1.this$0.searchBox.setEnabled(true);
    }
}
