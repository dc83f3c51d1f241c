/*
 * Restores the login screen after the error dialog failed to appear: it hides the shared progress
 * bar, hides the OTP bar during an OTP login, then calls enableUI.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;

class ErrorAlertRunnableFallback implements Runnable {
    private final ErrorAlertRunnable parent;
    ErrorAlertRunnableFallback(ErrorAlertRunnable parent) { this.parent = parent; }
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
