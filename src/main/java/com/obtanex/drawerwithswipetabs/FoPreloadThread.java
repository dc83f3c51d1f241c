/*
 * Worker thread started from the FO bill fragment's onCreateView that parses the response cached
 * in Constants, so JSON parsing stays off the main thread.
 */
package com.obtanex.drawerwithswipetabs;

import android.os.Handler;
import android.os.Looper;

import com.obtanex.Common.Constants;

class FoPreloadThread extends Thread {

    public final PoOpenFoBill bill;

    public FoPreloadThread(PoOpenFoBill bill) {
        this.bill = bill;
    }

    @Override
    public void run() {
        try {
            // Parse the cached response if there is one, otherwise just hide the loading views
            if (Constants.PoOpenFoBill.equals("")) {
                // With nothing cached, the loading views are cleared on the main thread after 500
                // ms.
                new Handler(Looper.getMainLooper()).postDelayed(new FoHideMarqueeRunnable(this), 500);
            } else {
                PoOpenFoBill.parseResponse(bill, Constants.PoOpenFoBill);
            }
        } catch (Exception e) {
            // A null cache fails on equals and lands here, clearing the loading views at once.
            e.getMessage();
            new Handler(Looper.getMainLooper()).post(new FoHideMarqueeRunnable(this));
        }
    }
}
