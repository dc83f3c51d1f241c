/*
 * Click handler for the OK button of the "No Record Found" dialog; it hides the progress bar and
 * stops the refresh spinner.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.DialogInterface;
import android.view.View;

class GCNOSCOSTReport$10$1 implements DialogInterface.OnClickListener {
    public final GCNOSCOSTReport$10 this$1;

    public GCNOSCOSTReport$10$1(GCNOSCOSTReport$10 this$1) {
        this.this$1 = this$1;
    }

    /**
     * The dialog and button arguments are not used, and the same cleanup runs whichever button is
     * pressed.
     */
    public void onClick(DialogInterface arg0, int arg1) {
        this.this$1.this$0.progressBar.setVisibility(View.INVISIBLE);
        this.this$1.this$0.swipeRefreshLayout.setRefreshing(false);
    }
}
