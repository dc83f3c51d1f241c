package com.obtanex.drawerwithswipetabs;

import android.view.View;

/**
 * Posted from the catch block in ServiceCallTask.run; it touches only the progress bar.
 */
class HideProgressBarAfterExceptionRunnable implements Runnable {
 private final ServiceCallTask task;

 public HideProgressBarAfterExceptionRunnable(ServiceCallTask task) {
 this.task = task;
 }

 @Override
 public void run() {
 task.activity.progressBar.setVisibility(View.INVISIBLE);
 }
}
