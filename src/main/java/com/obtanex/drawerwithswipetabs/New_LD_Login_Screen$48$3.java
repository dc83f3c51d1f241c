/*
 * Fallback posted by New_LD_Login_Screen$48 when its alert fails: it restores the form through
 * enableUI, then hides the progress bar, and the OTP bar while an OTP login is flagged.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;

class New_LD_Login_Screen$48$3 implements Runnable {
    public final New_LD_Login_Screen$48 task;

    public New_LD_Login_Screen$48$3(New_LD_Login_Screen$48 task) {
        this.task = task;
    }

    public void run() {
        New_LD_Login_Screen loginScreen = this.task.loginScreen;
        loginScreen.enableUI();
        New_LD_Login_Screen.pbBar.setVisibility(View.INVISIBLE);
        if (loginScreen.otpLoginInProgress) {
            loginScreen.otpProgressBar.setVisibility(View.INVISIBLE);
        }
    }
}
