/*
 * Hides the progress bar and re-enables the form; ProofSelectionRunnable posts it 10 ms later on
 * the main looper when matching a saved proof fails.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.view.View;

class HideProgressAndEnableRunnable implements Runnable {
  private final ProofSelectionRunnable owner;

  HideProgressAndEnableRunnable(ProofSelectionRunnable owner) {
    this.owner = owner;
  }

  public void run() {
    owner.outer.progressBar.setVisibility(View.INVISIBLE);
    owner.outer.enableUI();
  }
}
