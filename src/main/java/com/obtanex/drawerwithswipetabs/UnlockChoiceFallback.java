/*
 * Restores the login screen when the unlock-choice dialog could not be shown: it calls enableUI,
 * then hides the shared progress bar and, during an OTP login, the OTP bar.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;

class UnlockChoiceFallback implements Runnable {
    private final UnlockChoiceRunnable parent;
    UnlockChoiceFallback(UnlockChoiceRunnable parent) { this.parent = parent; }
    @Override
    public void run() {
        New_LD_Login_Screen activity = parent.loginScreen;
        activity.enableUI();
        New_LD_Login_Screen.pbBar.setVisibility(View.INVISIBLE);
        if (activity.otpLoginInProgress) {
            activity.otpProgressBar.setVisibility(View.INVISIBLE);
        }
    }
}
