/*
 * Handler whose code-1 message fills the report list: it wraps the outer screen's gcnosList in a
 * CustAdaGCCost adapter, sets it on listView and hides the progress bar.
 */
package com.obtanex.drawerwithswipetabs;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.obtanex.CustAdapter.CustAdaGCCost;

class GCNOSCOSTReport$7 extends Handler {
    public final GCNOSCOSTReport this$0;

    public GCNOSCOSTReport$7(GCNOSCOSTReport this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages with any other what value do nothing.
        if (msg.what == 1) {
            this.this$0.adapter = new CustAdaGCCost(this.this$0, this.this$0.gcnosList);
            this.this$0.listView.setAdapter(this.this$0.adapter);
            this.this$0.progressBar.setVisibility(View.INVISIBLE);
        }
    }
}
