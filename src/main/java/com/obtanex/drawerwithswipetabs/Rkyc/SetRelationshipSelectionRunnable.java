/*
 * Selects the given index in outer.relationshipSpinner, reached through its ProofSelectionRunnable
 * owner; the position is used as given, with no range check.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

class SetRelationshipSelectionRunnable implements Runnable {
  private final ProofSelectionRunnable owner;
  private final int position;

  SetRelationshipSelectionRunnable(ProofSelectionRunnable owner, int position) {
    this.owner = owner;
    this.position = position;
  }

  public void run() {
    owner.outer.relationshipSpinner.setSelection(position);
  }
}
