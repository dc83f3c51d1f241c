package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.View;
import android.view.WindowManager;

/**
 * For a non-empty reply that does not start with "99~": hides the progress bar and lets the window
 * take touches again.
 */
class EKYCNomineeTab1$42$2$2 implements Runnable {
    public final EKYCNomineeTab1$42$2 parent;

    public EKYCNomineeTab1$42$2$2(EKYCNomineeTab1$42$2 parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.parent.this$0.progressBar.setVisibility(View.INVISIBLE);
        parent.parent.this$0.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }
}
