/*
 * Runnable that hides the main progress bar, and also the OTP progress bar during an OTP login. It
 * leaves the form controls as they are.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;

class New_LD_Login_Screen$35$1 implements Runnable {
    public final LoginTask outer;

    public New_LD_Login_Screen$35$1(LoginTask outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        New_LD_Login_Screen.pbBar.setVisibility(View.INVISIBLE);
        if (outer.loginScreen.otpLoginInProgress) {
            outer.loginScreen.otpProgressBar.setVisibility(View.INVISIBLE);
        }
    }
}
