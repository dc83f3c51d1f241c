/*
 * Cleanup posted when the upload reply is non-empty but lacks the "99~" prefix: hides the progress
 * bar and restores touch input, with no message.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.View;
import android.view.WindowManager;

class EKYCNomineeTab2$42$2$2 implements Runnable {
    public final EKYCNomineeTab2$42$2 owner;

    public EKYCNomineeTab2$42$2$2(EKYCNomineeTab2$42$2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.tab.progressBar.setVisibility(View.INVISIBLE);
        owner.owner.tab.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }
}
