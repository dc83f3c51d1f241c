/*
 * Hides the progress bar of the task's activity and leaves the date fields and submit button
 * unchanged. It touches a view, so it runs on the UI thread.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;

class HideProgressBarAfterFileErrorRunnable implements Runnable {
 private final ShortLongServiceCallTask task;

 public HideProgressBarAfterFileErrorRunnable(ShortLongServiceCallTask task) {
 this.task = task;
 }

 @Override
 public void run() {
 task.activity.progressBar.setVisibility(View.INVISIBLE);
 }
}
