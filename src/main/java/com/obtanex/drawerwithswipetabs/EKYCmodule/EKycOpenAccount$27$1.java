/*
 * Delayed fallback posted by EKycOpenAccount$27: on the main thread it hides the activity's
 * progress view and clears FLAG_NOT_TOUCHABLE, re-enabling touch input.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.View;
import android.view.WindowManager;

class EKycOpenAccount$27$1 implements Runnable {
    public final EKycOpenAccount$27 owner;

    public EKycOpenAccount$27$1(EKycOpenAccount$27 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.account.progressView.setVisibility(View.INVISIBLE);
        this.owner.account.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }
}
