package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.View;

class HideNomineeLayoutRunnable implements Runnable {
    @Override
    public void run() {
        // GONE, unlike INVISIBLE, also frees the layout's space in its parent.
        EKYCNomineeTab1.layoutShowNominee.setVisibility(View.GONE);
    }

    public HideNomineeLayoutRunnable() {}
}
