/*
 * Selects item position in the proof spinner of the parent LoadNomineeProofRunnable's owner. This
 * changes a view, so it belongs on the main thread.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

class NomineeTab3SelectProofRunnable implements Runnable {
    public final LoadNomineeProofRunnable parent;
    public final int position;

    public NomineeTab3SelectProofRunnable(LoadNomineeProofRunnable parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void run() {
        parent.owner.proofSpinner.setSelection(position);
    }
}
