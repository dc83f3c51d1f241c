/*
 * Restores the login screen when the success dialog could not be shown, hiding the shared progress
 * bar and, during an OTP login, the OTP bar, then calling enableUI.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;

class SuccessAlertFallback implements Runnable {
    private final SuccessAlertRunnable parent;
    SuccessAlertFallback(SuccessAlertRunnable parent) { this.parent = parent; }
    @Override
    public void run() {
        New_LD_Login_Screen.pbBar.setVisibility(View.INVISIBLE);
        New_LD_Login_Screen activity = parent.loginScreen;
        if (activity.otpLoginInProgress) {
            activity.otpProgressBar.setVisibility(View.INVISIBLE);
        }
        activity.enableUI();
    }
}
