/*
 * Reads the shared report text from Constants, turns each literal "null" into "0.00" and stores it
 * in the fragment's title field. When the result is empty, the connection alert is scheduled;
 * otherwise the text is parsed.
 */
package com.obtanex.drawerwithswipetabs;

import android.os.Handler;
import android.os.Looper;

import com.obtanex.Common.Constants;

class GCNOSTab1Fragment$10 implements Runnable {
    public final GCNOSTab1Fragment this$0;
    
    public GCNOSTab1Fragment$10(final GCNOSTab1Fragment this$0) {
        this.this$0 = this$0;
    }
    
    @Override
    public void run() {
        // For example, "{"amt":null}" becomes "{"amt":0.00}".
        this.this$0.title = Constants.ConGCNOSRep.replaceAll("null", "0.00");
        if (this.this$0.title.equals("")) {
            // Empty text is never parsed; the alert runs on the main looper after 1000 ms.
            new Handler(Looper.getMainLooper()).postDelayed(new GCNOSTab1Fragment$10$1(this), 1000L);
        }
        else {
            GCNOSTab1Fragment.callJsonParsing(this.this$0, this.this$0.title);
        }
    }
}
