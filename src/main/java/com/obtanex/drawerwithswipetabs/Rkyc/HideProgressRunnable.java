/*
 * Hides the progress bar and also re-enables the form; SaveNomineeRunnable posts it 100 ms after a
 * failure.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.view.View;

class HideProgressRunnable implements Runnable {
  private final SaveNomineeRunnable owner;

  HideProgressRunnable(SaveNomineeRunnable owner) {
    this.owner = owner;
  }

  public void run() {
    owner.outer.progressBar.setVisibility(View.INVISIBLE);
    owner.outer.enableUI();
  }
}
