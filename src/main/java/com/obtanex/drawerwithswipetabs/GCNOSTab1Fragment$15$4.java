/*
 * Decides what to do with the owner fragment's temp text after a load. The literal "No Internet"
 * posts the connectivity toast and a full reset. Anything else queues the "Data Refreshed" reset
 * and then parses temp at once on the calling thread. Failures are reported to MyApplication, and
 * a timeout toast follows 100 ms later.
 */
package com.obtanex.drawerwithswipetabs;

import android.os.Handler;
import android.os.Looper;

import com.obtanex.app.MyApplication;

class GCNOSTab1Fragment$15$4 implements Runnable {
    public final GCNOSTab1Fragment$15 this$1;
    
    public GCNOSTab1Fragment$15$4(final GCNOSTab1Fragment$15 this$1) {
        this.this$1 = this$1;
    }
    
    @Override
    public void run() {
        try {
            // The literal is on the left, so a null temp takes the parse branch instead of
            // throwing here.
            if ("No Internet".equals(this.this$1.owner.temp)) {
                new Handler(Looper.getMainLooper()).postDelayed(new GCNOSTab1Fragment$15$4$1(this), 50L);
            }
            else {
                new Handler(Looper.getMainLooper()).postDelayed(new GCNOSTab1Fragment$15$4$2(this), 50L);
                GCNOSTab1Fragment.callJsonParsing(this.this$1.owner, this.this$1.owner.temp);
            }
        }
        catch (NullPointerException ex) {
            MyApplication.getInstance().trackException(ex);
            new Handler(Looper.getMainLooper()).postDelayed(new GCNOSTab1Fragment$15$4$3(this), 100L);
        }
        catch (Exception ex2) {
            MyApplication.getInstance().trackException(ex2);
            new Handler(Looper.getMainLooper()).postDelayed(new GCNOSTab1Fragment$15$4$4(this), 100L);
        }
    }
}
