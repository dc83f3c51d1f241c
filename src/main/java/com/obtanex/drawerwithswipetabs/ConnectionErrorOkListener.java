/*
 * Handles OK on the connection-error alert. It puts the form back into an editable state by hiding
 * the activity's progress bar and re-enabling the start date field, the end date field and the
 * submit button.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.DialogInterface;
import android.view.View;

class ConnectionErrorOkListener implements DialogInterface.OnClickListener {
    public final ConnectionErrorAlertRunnable owner;

    public ConnectionErrorOkListener(ConnectionErrorAlertRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ConnectionErrorAlertRunnable runnable = owner;
        runnable.task.activity.progressBar.setVisibility(View.INVISIBLE);
        runnable.task.activity.startDateInput.setEnabled(true);
        runnable.task.activity.endDateInput.setEnabled(true);
        runnable.task.activity.submitButton.setEnabled(true);
    }
}
