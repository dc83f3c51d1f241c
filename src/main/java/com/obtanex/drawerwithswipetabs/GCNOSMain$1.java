/*
 * Click listener for the info icon; it opens the common LDMenus dialog titled "Financial Statement
 * Report" with the activity as context and an empty third argument.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;

class GCNOSMain$1 implements View.OnClickListener {
    public final GCNOSMain this$0;

    public GCNOSMain$1(GCNOSMain this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View v) {
        LDMenus.ViewDialog alert = new LDMenus.ViewDialog();
        alert.showDialogCommon(this.this$0, "Financial Statement Report", "");
    }
}
