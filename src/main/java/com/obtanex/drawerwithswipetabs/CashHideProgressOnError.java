/*
 * Main-thread step posted when deciding on an option history reply throws; it only hides the cash
 * bill fragment's spinner.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;

class CashHideProgressOnError implements Runnable {

    public final CashOptionHistoryTask task;

    public CashHideProgressOnError(CashOptionHistoryTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.bill.progressBar.setVisibility(View.INVISIBLE);
    }
}
