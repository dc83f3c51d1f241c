/*
 * Fallback posted by New_LD_Login_Screen$47 when its alert fails: it hides the progress bar, and
 * the OTP bar while an OTP login is flagged, then restores the form through enableUI.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;

class New_LD_Login_Screen$47$2 implements Runnable {
    public final New_LD_Login_Screen$47 task;

    public New_LD_Login_Screen$47$2(New_LD_Login_Screen$47 task) {
        this.task = task;
    }

    public void run() {
        New_LD_Login_Screen.pbBar.setVisibility(View.INVISIBLE);
        New_LD_Login_Screen loginScreen = this.task.loginScreen;
        if (loginScreen.otpLoginInProgress) {
            loginScreen.otpProgressBar.setVisibility(View.INVISIBLE);
        }
        loginScreen.enableUI();
    }
}
