/*
 * Hides the activity's progress view and clears FLAG_NOT_TOUCHABLE so the window accepts touches
 * again. If either call throws, EKycOpenAccount$27$1 repeats both steps on the main looper after a
 * 100 ms delay.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

class EKycOpenAccount$27 implements Runnable {
    public final EKycOpenAccount account;

    public EKycOpenAccount$27(EKycOpenAccount account) {
        this.account = account;
    }

    @Override
    public void run() {
        try {
            this.account.progressView.setVisibility(View.INVISIBLE);
            this.account.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception e) {
            // Retry hiding the loader on the main thread
            new Handler(Looper.getMainLooper()).postDelayed(new EKycOpenAccount$27$1(this), 100);
        }
    }
}
