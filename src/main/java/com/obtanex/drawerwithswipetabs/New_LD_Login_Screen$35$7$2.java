/*
 * Posted by the error path of New_LD_Login_Screen$35$7. It hides the shared spinner, and the OTP
 * spinner only while an OTP login is in progress; the inputs stay as they were.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;

class New_LD_Login_Screen$35$7$2 implements Runnable {

    public final New_LD_Login_Screen$35$7 this$2;

    public New_LD_Login_Screen$35$7$2(New_LD_Login_Screen$35$7 parent) {
        this.this$2 = parent;
    }

    @Override
    public void run() {
        New_LD_Login_Screen.pbBar.setVisibility(View.INVISIBLE);
        if(this.this$2.this$1.loginScreen.otpLoginInProgress) {
            this.this$2.this$1.loginScreen.otpProgressBar.setVisibility(View.INVISIBLE);
        }

    }
}
