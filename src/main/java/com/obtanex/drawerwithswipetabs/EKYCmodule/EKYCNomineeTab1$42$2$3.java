package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.View;
import android.view.WindowManager;

/**
 * Treats an empty upload reply as a connection failure: it shows an alert, hides the progress
 * bar and lets the window take touches again.
 */
class EKYCNomineeTab1$42$2$3 implements Runnable {
    public final EKYCNomineeTab1$42$2 parent;

    public EKYCNomineeTab1$42$2$3(EKYCNomineeTab1$42$2 parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.parent.this$0.alertMessage("Could not connnect to server. Please try again Later");
        parent.parent.this$0.progressBar.setVisibility(View.INVISIBLE);
        parent.parent.this$0.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }
}
