/*
 * Fallback posted when LockedAccountAlert cannot show its dialog. It hides the login progress bar,
 * and the OTP one during an OTP login, but does not re-enable the form fields or buttons.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;

class LockedAccountAlertReset implements Runnable {
    public final LockedAccountAlert alert;

    public LockedAccountAlertReset(LockedAccountAlert alert) {
        this.alert = alert;
    }

    @Override
    public void run() {
        New_LD_Login_Screen.pbBar.setVisibility(View.INVISIBLE);
        if (alert.loginTask.loginScreen.otpLoginInProgress) {
            alert.loginTask.loginScreen.otpProgressBar.setVisibility(View.INVISIBLE);
        }
    }
}
