/*
 * Decides how a finished service call is shown on the report activity held by the ServiceCallTask.
 * An empty res schedules a failure toast; otherwise a success runnable is scheduled and the
 * report's temp is parsed. Exceptions are tracked and followed by a 100 ms reset.
 */
package com.obtanex.drawerwithswipetabs;

import android.os.Handler;
import android.os.Looper;

import com.obtanex.app.MyApplication;

class GDNOSReport$13$3 implements Runnable {
    public final ServiceCallTask this$1;

    public GDNOSReport$13$3(ServiceCallTask outer) {
        this.this$1 = outer;
    }

    @Override
    public void run() {
        try {
            // Comparing from the literal keeps a null res out of the empty branch, so null goes on
            // to parsing.
            if ("".equals(this.this$1.report.res)) {
                new Handler(Looper.getMainLooper()).postDelayed(new GDNOSReport$13$3$1(this), 50);
            } else {
                // The success runnable is queued 50 ms ahead and before parsing, so it still runs
                // if parseResponse throws.
                new Handler(Looper.getMainLooper()).postDelayed(new GDNOSReport$13$3$2(this), 50);
                GDNOSReport.parseResponse(this.this$1.report, this.this$1.report.temp);
            }
        } catch (NullPointerException e) {
            MyApplication.getInstance().trackException(e);
            new Handler(Looper.getMainLooper()).postDelayed(new GDNOSReport$13$3$3(this), 100);
        } catch (Exception e2) {
            MyApplication.getInstance().trackException(e2);
            new Handler(Looper.getMainLooper()).postDelayed(new GDNOSReport$13$3$4(this), 100);
        }
    }
}
