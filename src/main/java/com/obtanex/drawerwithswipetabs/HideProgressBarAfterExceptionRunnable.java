package com.obtanex.drawerwithswipetabs;

import android.view.View;

/**
 * Posted from the catch block in ShortLongServiceCallTask.run; it touches only the progress bar.
 */
class HideProgressBarAfterExceptionRunnable implements Runnable {
 private final ShortLongServiceCallTask task;

 public HideProgressBarAfterExceptionRunnable(ShortLongServiceCallTask task) {
 this.task = task;
 }

 @Override
 public void run() {
 task.activity.progressBar.setVisibility(View.INVISIBLE);
 }
}
