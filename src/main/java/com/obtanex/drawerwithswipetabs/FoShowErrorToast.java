/*
 * Main-thread step for a failed FO option history call: it shows a generic error toast only if the
 * fragment still has a Context, then hides the spinner.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;
import android.widget.Toast;

class FoShowErrorToast implements Runnable {

    public final FoOptionHistoryTask task;

    public FoShowErrorToast(FoOptionHistoryTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.bill.getContext() != null) {
            Toast.makeText(task.bill.getContext(), "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();
        }
        task.bill.progressBar.setVisibility(View.INVISIBLE);
    }
}
