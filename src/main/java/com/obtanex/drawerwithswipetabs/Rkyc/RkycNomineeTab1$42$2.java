/*
 * Runnable that, when run from the relationship spinner's queue, selects the list index fixed when
 * it was built.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

class RkycNomineeTab1$42$2 implements Runnable {
    public final RkycNomineeTab1$42 this$1;
    public final int val$positions;

    public RkycNomineeTab1$42$2(RkycNomineeTab1$42 this$1, int i) {
        this.this$1 = this$1;
        this.val$positions = i;
    }

    @Override
    public void run() {
        this.this$1.this$0.relationshipSpinner.setSelection(this.val$positions);
    }
}
