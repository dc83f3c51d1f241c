/*
 * Hides the progress spinners and leaves the inputs as they are. The shared spinner is always
 * hidden; the OTP spinner is hidden only while otpLoginInProgress is set.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;

class New_LD_Login_Screen$35$2 implements Runnable {

    public final LoginTask this$1;

    public New_LD_Login_Screen$35$2(LoginTask parent) {
        this.this$1 = parent;
    }

    @Override
    public void run() {
        New_LD_Login_Screen.pbBar.setVisibility(View.INVISIBLE);
        if(this.this$1.loginScreen.otpLoginInProgress) {
            this.this$1.loginScreen.otpProgressBar.setVisibility(View.INVISIBLE);
        }

    }
}
