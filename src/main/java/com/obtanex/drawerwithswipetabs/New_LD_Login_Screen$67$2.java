/*
 * Cleanup that New_LD_Login_Screen$67 posts if its alert throws. It hides the shared login
 * progress bar, hides the OTP bar only during an OTP login, and then calls enableUI.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;

class New_LD_Login_Screen$67$2 implements Runnable {
    public final New_LD_Login_Screen$67 this$1;

    @Override
    public void run() {
        New_LD_Login_Screen.pbBar.setVisibility(View.INVISIBLE);
        if (this$1.this$0.otpLoginInProgress) {
            this$1.this$0.otpProgressBar.setVisibility(View.INVISIBLE);
        }
        this$1.this$0.enableUI();
    }

    public New_LD_Login_Screen$67$2(final New_LD_Login_Screen$67 this$1) {
        this.this$1 = this$1;
    }
}
