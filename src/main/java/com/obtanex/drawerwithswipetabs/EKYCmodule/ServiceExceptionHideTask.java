/*
 * Main-thread step that hides the progress bar after ServiceCallTask.fileHandler catches an
 * exception while posting a result.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.View;

class ServiceExceptionHideTask implements Runnable {
    public final ServiceCallTask task;

    public ServiceExceptionHideTask(ServiceCallTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.fragment.progressBar.setVisibility(View.INVISIBLE);
    }
}
