package com.obtanex.drawerwithswipetabs.Rkyc;

class RkycNomineeTab1$53 implements Runnable {
    public RkycNomineeTab1$53() {
    }

    @Override
    public void run() {
        // 8 is View.GONE, so the nominee layout also stops taking space.
        RkycNomineeTab1.layoutShowNominee.setVisibility(8);
    }
}
