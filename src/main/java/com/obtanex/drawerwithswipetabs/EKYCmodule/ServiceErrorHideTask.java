/*
 * Main-thread step that hides the progress bar after ServiceCallTask.run catches an exception from
 * the call or its handling.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.View;

class ServiceErrorHideTask implements Runnable {
    public final ServiceCallTask task;

    public ServiceErrorHideTask(ServiceCallTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.fragment.progressBar.setVisibility(View.INVISIBLE);
    }
}
