/*
 * Handles OK on the session alert. It hides the activity's progress bar and re-enables the start
 * date field, the end date field and the submit button, so another request can be submitted.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.DialogInterface;
import android.view.View;

class SessionExpiredOkListener implements DialogInterface.OnClickListener {
    public final SessionExpiredAlertRunnable owner;

    public SessionExpiredOkListener(SessionExpiredAlertRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SessionExpiredAlertRunnable runnable = owner;
        runnable.task.activity.progressBar.setVisibility(View.INVISIBLE);
        runnable.task.activity.startDateInput.setEnabled(true);
        runnable.task.activity.endDateInput.setEnabled(true);
        runnable.task.activity.submitButton.setEnabled(true);
    }
}
