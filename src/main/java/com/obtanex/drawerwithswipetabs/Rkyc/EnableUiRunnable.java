/*
 * Re-enables the form; SaveNomineeRunnable posts it 100 ms after its web-service call throws.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

class EnableUiRunnable implements Runnable {
  private final SaveNomineeRunnable owner;

  EnableUiRunnable(SaveNomineeRunnable owner) {
    this.owner = owner;
  }

  public void run() {
    owner.outer.enableUI();
  }
}
