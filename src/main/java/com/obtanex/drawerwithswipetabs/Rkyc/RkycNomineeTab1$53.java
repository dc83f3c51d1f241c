package com.obtanex.drawerwithswipetabs.Rkyc;

import android.view.View;

class RkycNomineeTab1$53 implements Runnable {
    public RkycNomineeTab1$53() {
    }

    @Override
    public void run() {
        // GONE rather than INVISIBLE, so the nominee layout also stops taking space.
        RkycNomineeTab1.layoutShowNominee.setVisibility(View.GONE);
    }
}
