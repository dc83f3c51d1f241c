package com.obtanex.drawerwithswipetabs;

import android.os.Handler;
import android.os.Looper;

import com.obtanex.app.MyApplication;

/**
 * Handles the stored service reply. res decides between the empty and success paths, and temp is
 * what gets parsed.
 */
class GDNOSCOSTReport$13$3 implements Runnable {

    public final GDNOSCOSTReport$13 this$1;

    public GDNOSCOSTReport$13$3(GDNOSCOSTReport$13 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void run() {
        try {
            // An empty res takes the error path and nothing is parsed.
            if (this.this$1.report.res.equalsIgnoreCase("")) {
                new Handler(Looper.getMainLooper()).postDelayed(new GDNOSCOSTReport$13$3$1(this), 50);
                return;
            }
            // The success UI is posted only after parsing, so "Data Refreshed" does not show if
            // parseResponse throws.
            // Every whole-word "null" becomes "0.00", so {"qty":null} turns into {"qty":0.00}. The
            // replacement does not apply inside longer words.
            this.this$1.report.temp = this.this$1.report.temp.replaceAll("\\bnull\\b", "0.00");
            GDNOSCOSTReport.parseResponse(this.this$1.report, this.this$1.report.temp);
            new Handler(Looper.getMainLooper()).postDelayed(new GDNOSCOSTReport$13$3$2(this), 50);
        } catch (NullPointerException e) {
            MyApplication.getInstance().trackException(e);
            new Handler(Looper.getMainLooper()).postDelayed(new GDNOSCOSTReport$13$3$3(this), 100);
        } catch (Exception e2) {
            MyApplication.getInstance().trackException(e2);
            new Handler(Looper.getMainLooper()).postDelayed(new GDNOSCOSTReport$13$3$4(this), 100);
        }
    }
}
