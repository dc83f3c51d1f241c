/*
 * Worker thread started from the cash bill fragment's onCreateView that parses the response cached
 * in Constants, keeping JSON parsing off the main thread.
 */
package com.obtanex.drawerwithswipetabs;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.obtanex.Common.Constants;

class CashPreloadThread extends Thread {

    public final PoOpenCashBill bill;

    public CashPreloadThread(PoOpenCashBill bill) {
        this.bill = bill;
    }

    @Override
    public void run() {
        try {
            // Parse the cached response if there is one, otherwise just hide the loading views
            if (Constants.PoOpenCashBill.equals("")) {
                // With nothing cached, the loading views are cleared on the main thread after 500
                // ms.
                new Handler(Looper.getMainLooper()).postDelayed(new CashHideMarqueeRunnable(this), 500);
            } else {
                PoOpenCashBill.parseResponse(bill, Constants.PoOpenCashBill);
            }
        } catch (Exception e) {
            // A null cache also ends here, because calling equals on it throws.
            Log.e("CashPreloadThread", "Failed to parse cached cash bill response", e);
            new Handler(Looper.getMainLooper()).post(new CashHideMarqueeRunnable(this));
        }
    }
}
