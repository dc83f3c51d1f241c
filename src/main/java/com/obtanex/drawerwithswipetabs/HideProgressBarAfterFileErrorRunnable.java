package com.obtanex.drawerwithswipetabs;

import android.view.View;

/**
 * Hides the progress bar after an exception while handling the reply.
 */
class HideProgressBarAfterFileErrorRunnable implements Runnable {
 private final ServiceCallTask task;

 public HideProgressBarAfterFileErrorRunnable(ServiceCallTask task) {
 this.task = task;
 }

 @Override
 public void run() {
 task.activity.progressBar.setVisibility(View.INVISIBLE);
 }
}
