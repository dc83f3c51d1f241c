/*
 * When run, sets relationshipSpinner to the stored position. It reaches the tab through the
 * enclosing object's this$0 field.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

class RkycNomineeTab1$42$1 implements Runnable {
    public final RkycNomineeTab1$42 parent;
    public final int position;

    public RkycNomineeTab1$42$1(RkycNomineeTab1$42 rkycNomineeTab1$42, int position) {
        parent = rkycNomineeTab1$42;
        this.position = position;
    }

    @Override
    public void run() {
        parent.this$0.relationshipSpinner.setSelection(position);
    }
}
