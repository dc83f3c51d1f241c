/*
 * Runs on its own thread and processes the reply text left in the activity's temp field. A "No
 * Internet" reply posts CheckConnectionRunnable to the main looper after 50 ms. Any other reply
 * posts DataRefreshedRunnable after 50 ms and is then parsed here by GCNOSReport.parseResponse.
 * Caught exceptions are reported to the application tracker and answered 100 ms later on the main
 * thread: RefreshFailedRunnable for a NullPointerException, GCNOSReport$14$3$4 for anything else.
 */
package com.obtanex.drawerwithswipetabs;

import android.os.Handler;
import android.os.Looper;

import com.obtanex.app.MyApplication;

class GCNOSReport$14$3 implements Runnable {
    public final GCNOSReport$14 this$1;

    public GCNOSReport$14$3(final GCNOSReport$14 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void run() {
        try {
            if ("No Internet".equals(this.this$1.this$0.temp)) {
                final Handler handler = new Handler(Looper.getMainLooper());
                final CheckConnectionRunnable gcnosReport$14$3$1 = new CheckConnectionRunnable(this);
                handler.postDelayed(gcnosReport$14$3$1, 50L);
            }
            else {
                final android.os.Handler handler2 = new android.os.Handler(Looper.getMainLooper());
                final DataRefreshedRunnable gcnosReport$14$3$2 = new DataRefreshedRunnable(this);
                handler2.postDelayed(gcnosReport$14$3$2, 50L);
                // The callback is posted before parsing starts, so it can run on the main thread
                // while parseResponse is still working here.
                GCNOSReport.parseResponse(this.this$1.this$0, this.this$1.this$0.temp);
            }
        }
        catch (NullPointerException ex) {
            MyApplication.getInstance().trackException(ex);
            new Handler(Looper.getMainLooper()).postDelayed(new RefreshFailedRunnable(this), 100L);
        }
        catch (Exception ex2) {
            MyApplication.getInstance().trackException(ex2);
            new Handler(Looper.getMainLooper()).postDelayed(new GCNOSReport$14$3$4(this), 100L);
        }
    }
}
