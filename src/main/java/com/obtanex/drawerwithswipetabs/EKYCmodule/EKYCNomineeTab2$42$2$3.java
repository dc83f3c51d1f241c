/*
 * Cleanup posted 100 ms after an empty upload reply: hides the progress bar and restores touch
 * input on the window, without any toast.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.View;
import android.view.WindowManager;

class EKYCNomineeTab2$42$2$3 implements Runnable {
    public final EKYCNomineeTab2$42$2 owner;

    public EKYCNomineeTab2$42$2$3(EKYCNomineeTab2$42$2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.tab.progressBar.setVisibility(View.INVISIBLE);
        owner.owner.tab.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }
}
