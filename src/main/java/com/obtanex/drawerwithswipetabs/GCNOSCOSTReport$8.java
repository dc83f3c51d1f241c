/*
 * Runnable that takes the cached report string from Constants.ConGCNOSRep, turns every "null"
 * substring into "0.00", stores it in pendingKey, and either parses it on the report screen or,
 * when empty, shows the connection alert.
 */
package com.obtanex.drawerwithswipetabs;

import android.os.Handler;
import android.os.Looper;

import com.obtanex.Common.Constants;

class GCNOSCOSTReport$8 implements Runnable {
    public final GCNOSCOSTReport this$0;

    public GCNOSCOSTReport$8(GCNOSCOSTReport this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        // Example: a~null~b becomes a~0.00~b before parsing.
        this.this$0.pendingKey = Constants.ConGCNOSRep.replaceAll("null", "0.00");
        if (this.this$0.pendingKey.equals("")) {
            // The alert is posted to the main looper one second later, so the dialog is built on
            // the UI thread.
            new Handler(Looper.getMainLooper()).postDelayed(new GCNOSCOSTReport$8$1(this), 1000);
        } else {
            GCNOSCOSTReport.parseJsonResponse(this.this$0, this.this$0.pendingKey);
        }
    }
}
