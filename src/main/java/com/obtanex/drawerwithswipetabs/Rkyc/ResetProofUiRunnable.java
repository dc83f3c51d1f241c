/*
 * Re-enables the form and then hides progress; ProofSelectionRunnable posts it when an exception
 * escapes its whole body.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.view.View;

class ResetProofUiRunnable implements Runnable {
  private final ProofSelectionRunnable owner;

  ResetProofUiRunnable(ProofSelectionRunnable owner) {
    this.owner = owner;
  }

  public void run() {
    owner.outer.enableUI();
    owner.outer.progressBar.setVisibility(View.INVISIBLE);
  }
}
