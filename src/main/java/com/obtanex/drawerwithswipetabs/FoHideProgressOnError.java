/*
 * Main-thread step posted when deciding on an option history reply throws; it only hides the
 * spinner.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;

class FoHideProgressOnError implements Runnable {

    public final FoOptionHistoryTask task;

    public FoHideProgressOnError(FoOptionHistoryTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.bill.progressBar.setVisibility(View.INVISIBLE);
    }
}
