/*
 * Main-thread step for a reply without the success prefix: it shows a failure toast when a Context
 * is still available, then hides the spinner.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;
import android.widget.Toast;

class CashShowFailedToast implements Runnable {

    public final CashOptionHistoryTask task;

    public CashShowFailedToast(CashOptionHistoryTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.bill.getContext() != null) {
            Toast.makeText(task.bill.getContext(), "Option History Failed", Toast.LENGTH_SHORT).show();
        }
        task.bill.progressBar.setVisibility(View.INVISIBLE);
    }
}
