package com.obtanex.drawerwithswipetabs;

import android.view.View;

/**
 * Posted after a "99~" reply, once ShortTermMain has been started.
 */
class HideProgressBarRunnable implements Runnable {
 private final ServiceCallTask task;

 public HideProgressBarRunnable(ServiceCallTask task) {
 this.task = task;
 }

 @Override
 public void run() {
 task.activity.progressBar.setVisibility(View.INVISIBLE);
 }
}
