/*
 * Main-thread step posted when an option history reply counts as success; it hides the spinner and
 * shows nothing else.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;

class CashHideProgressOnSuccess implements Runnable {

    public final CashOptionHistoryTask task;

    public CashHideProgressOnSuccess(CashOptionHistoryTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.bill.progressBar.setVisibility(View.INVISIBLE);
    }
}
