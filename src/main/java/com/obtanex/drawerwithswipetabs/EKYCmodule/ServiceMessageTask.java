/*
 * Main-thread step for a non-empty ServiceCallTask reply that does not start with "99~". It hides
 * the progress bar and shows the trimmed reply as an alert.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.View;

class ServiceMessageTask implements Runnable {
    public final ServiceCallTask task;
    public final String responseStr;

    public ServiceMessageTask(ServiceCallTask task, String responseStr) {
        this.task = task;
        this.responseStr = responseStr;
    }

    @Override
    public void run() {
        task.fragment.progressBar.setVisibility(View.INVISIBLE);
        task.fragment.alertMsg(responseStr.trim());
    }
}
