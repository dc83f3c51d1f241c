/*
 * Selects the given index in the proof spinner; ProofSelectionRunnable posts one per matching
 * proof, so the selection runs in the spinner's queue.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

class SetProofSelectionRunnable implements Runnable {
  private final ProofSelectionRunnable owner;
  private final int position;

  SetProofSelectionRunnable(ProofSelectionRunnable owner, int position) {
    this.owner = owner;
    this.position = position;
  }

  public void run() {
    owner.outer.proofSpinner.setSelection(position);
  }
}
