/*
 * Runnable that holds an InvalidUserAlert and hides the shared spinner, plus the OTP spinner when
 * an OTP login is in progress. It does not re-enable any inputs.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;

class New_LD_Login_Screen$35$8$2 implements Runnable {

    public final InvalidUserAlert this$2;

    public New_LD_Login_Screen$35$8$2(InvalidUserAlert parent) {
        this.this$2 = parent;
    }

    @Override
    public void run() {
        New_LD_Login_Screen.pbBar.setVisibility(View.INVISIBLE);
        if(this.this$2.loginTask.loginScreen.otpLoginInProgress) {
            this.this$2.loginTask.loginScreen.otpProgressBar.setVisibility(View.INVISIBLE);
        }

    }
}
