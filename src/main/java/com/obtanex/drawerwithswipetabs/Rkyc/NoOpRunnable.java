package com.obtanex.drawerwithswipetabs.Rkyc;

/**
 * Empty body; running it has no effect.
 */
class NoOpRunnable implements Runnable {
  public void run() {
  }
}
