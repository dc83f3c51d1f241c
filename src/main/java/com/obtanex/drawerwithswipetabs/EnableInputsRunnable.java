/*
 * Re-enables the start date field, end date field and submit button of the task's activity,
 * leaving the progress bar as it is. It touches views, so it has to run on the UI thread.
 */
package com.obtanex.drawerwithswipetabs;

class EnableInputsRunnable implements Runnable {
    private final ShortLongServiceCallTask parent;

    public EnableInputsRunnable(ShortLongServiceCallTask parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.startDateInput.setEnabled(true);
        parent.activity.endDateInput.setEnabled(true);
        parent.activity.submitButton.setEnabled(true);
    }
}
