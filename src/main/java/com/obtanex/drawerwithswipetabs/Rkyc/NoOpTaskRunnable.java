/*
 * Runnable whose run method does nothing when it is posted or started.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

class NoOpTaskRunnable implements Runnable {
  public void run() {
  }
}
