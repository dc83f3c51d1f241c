/*
 * Runnable that, when run from the guardian spinner's queue, selects the list index fixed when it
 * was built.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

class RkycNomineeTab1$42$3 implements Runnable {
    public final RkycNomineeTab1$42 this$1;
    public final int val$positions;

    public RkycNomineeTab1$42$3(RkycNomineeTab1$42 this$1, int i) {
        this.this$1 = this$1;
        this.val$positions = i;
    }

    @Override
    public void run() {
        this.this$1.this$0.guardianRelationshipSpinner.setSelection(this.val$positions);
    }
}
