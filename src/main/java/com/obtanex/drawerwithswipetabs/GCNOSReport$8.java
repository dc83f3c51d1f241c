/*
 * Consumes the cached report text: an empty string means no data arrived, so the connection alert
 * follows one second later on the main thread; otherwise the text is parsed into the screen.
 */
package com.obtanex.drawerwithswipetabs;

import android.os.Handler;
import android.os.Looper;

import com.obtanex.Common.Constants;

class GCNOSReport$8 implements Runnable {
    public final GCNOSReport this$0;

    public GCNOSReport$8(GCNOSReport this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        // Each "null" becomes "0.00", e.g. "null~5" gives "0.00~5"; an empty string stays empty.
        this.this$0.response = Constants.ConGCNOSRep.replaceAll("null", "0.00");
        if (this.this$0.response.equals("")) {
            new Handler(Looper.getMainLooper()).postDelayed(new GCNOSReport$8$1(this), 1000);
        } else {
            GCNOSReport.parseResponse(this.this$0, this.this$0.response);
        }
    }
}
