/*
 * Posted via View.post from ProofSpinnerRunnable. It selects the proof whose code matched the
 * saved record, on the spinner's message queue.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

class SelectProofRunnable implements Runnable {
    public final ProofSpinnerRunnable parent;
    public final int position;

    public SelectProofRunnable(ProofSpinnerRunnable proofSpinnerRunnable, int position) {
        parent = proofSpinnerRunnable;
        this.position = position;
    }

    @Override
    public void run() {
        parent.owner.proofSpinner.setSelection(position);
    }
}
