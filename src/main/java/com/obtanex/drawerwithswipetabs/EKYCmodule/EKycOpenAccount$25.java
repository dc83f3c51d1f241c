/*
 * Runnable that sends the OTP through methodSendOtp, then hides the progress view and clears
 * FLAG_NOT_TOUCHABLE so the window takes touches again. If methodSendOtp throws, the two view
 * steps are skipped, and EKycOpenAccount$25$1 is posted to the main looper after 100 ms.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

class EKycOpenAccount$25 implements Runnable {
    public final EKycOpenAccount account;

    public EKycOpenAccount$25(EKycOpenAccount account) {
        this.account = account;
    }

    @Override
    public void run() {
        try {
            this.account.methodSendOtp();
            this.account.progressView.setVisibility(View.INVISIBLE);
            this.account.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception e) {
            // Retry hiding the loader on the main thread
            new Handler(Looper.getMainLooper()).postDelayed(new EKycOpenAccount$25$1(this), 100);
        }
    }
}
