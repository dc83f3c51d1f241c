/*
 * Gives back touch input by clearing FLAG_NOT_TOUCHABLE on the activity window and hides the
 * progress bar; both touch views, so this must run on the main thread.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.View;
import android.view.WindowManager;

class EKYCNomineeTab2$42$1 implements Runnable {
    public final WebServiceTask owner;

    public EKYCNomineeTab2$42$1(WebServiceTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.tab.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        owner.tab.progressBar.setVisibility(View.INVISIBLE);
    }
}
