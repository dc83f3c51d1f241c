/*
 * Posted by the error path of New_LD_Login_Screen$35$5. It hides the shared spinner, and the OTP
 * spinner only while an OTP login is in progress; inputs are left as they are.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;

class New_LD_Login_Screen$35$5$2 implements Runnable {

    public final New_LD_Login_Screen$35$5 this$2;

    public New_LD_Login_Screen$35$5$2(New_LD_Login_Screen$35$5 parent) {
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
