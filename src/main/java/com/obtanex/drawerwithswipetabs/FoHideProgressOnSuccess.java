/*
 * Main-thread step posted when an FO option history reply counts as success; it hides the spinner
 * and nothing else.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;

class FoHideProgressOnSuccess implements Runnable {

    public final FoOptionHistoryTask task;

    public FoHideProgressOnSuccess(FoOptionHistoryTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.bill.progressBar.setVisibility(View.INVISIBLE);
    }
}
