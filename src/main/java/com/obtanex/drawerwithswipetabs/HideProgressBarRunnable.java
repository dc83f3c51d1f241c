/*
 * Hides the progress bar of the task's activity. The date fields and submit button keep whatever
 * enabled state they already have.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;

class HideProgressBarRunnable implements Runnable {
 private final ShortLongServiceCallTask task;

 public HideProgressBarRunnable(ShortLongServiceCallTask task) {
 this.task = task;
 }

 @Override
 public void run() {
 task.activity.progressBar.setVisibility(View.INVISIBLE);
 }
}
