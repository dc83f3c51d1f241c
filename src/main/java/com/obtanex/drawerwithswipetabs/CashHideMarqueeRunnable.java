/*
 * Runs on the main thread to clear the cash bill fragment's loading views: the marquee ends up
 * INVISIBLE, keeping its layout space, and the spinner is hidden.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;

class CashHideMarqueeRunnable implements Runnable {

    public final CashPreloadThread thread;

    public CashHideMarqueeRunnable(CashPreloadThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        PoOpenCashBill bill = thread.bill;
        bill.lbl_Marquee.setVisibility(View.GONE);
        bill.lbl_Marquee.setVisibility(View.INVISIBLE);
        bill.progressBar.setVisibility(View.INVISIBLE);
    }
}
