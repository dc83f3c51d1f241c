package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.View;
import android.view.WindowManager;

class EKYCNomineeTab2$42$1 implements Runnable {
    public final EKYCNomineeTab2$42 owner;

    public EKYCNomineeTab2$42$1(EKYCNomineeTab2$42 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Clearing FLAG_NOT_TOUCHABLE lets the user touch the screen again, and the progress bar
        // is hidden too.
        owner.nomineeTab.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        owner.nomineeTab.progressBar.setVisibility(View.INVISIBLE);
    }
}
