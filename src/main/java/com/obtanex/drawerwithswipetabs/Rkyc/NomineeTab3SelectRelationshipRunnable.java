/*
 * Selects item position in the relationship spinner of the parent LoadNomineeProofRunnable's
 * owner. This changes a view, so it has to run on the main thread.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

class NomineeTab3SelectRelationshipRunnable implements Runnable {
    public final LoadNomineeProofRunnable parent;
    public final int position;

    public NomineeTab3SelectRelationshipRunnable(LoadNomineeProofRunnable parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void run() {
        parent.owner.relationshipSpinner.setSelection(position);
    }
}
