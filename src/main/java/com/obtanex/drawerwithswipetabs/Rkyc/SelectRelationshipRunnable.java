/*
 * Selects the stored position in the relationship spinner. View.post queues it from
 * ProofSpinnerRunnable so it runs on the main thread.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

class SelectRelationshipRunnable implements Runnable {
    public final ProofSpinnerRunnable parent;
    public final int position;

    public SelectRelationshipRunnable(ProofSpinnerRunnable proofSpinnerRunnable, int position) {
        parent = proofSpinnerRunnable;
        this.position = position;
    }

    @Override
    public void run() {
        parent.owner.relationshipSpinner.setSelection(position);
    }
}
