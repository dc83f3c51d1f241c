/*
 * Fallback that New_LD_Login_Screen$66 posts when its two-button alert fails. It calls enableUI,
 * hides the shared progress bar, and hides the OTP bar only during an OTP login.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;

class New_LD_Login_Screen$66$3 implements Runnable {
    public final New_LD_Login_Screen$66 this$1;

    @Override
    public void run() {
        this$1.this$0.enableUI();
        New_LD_Login_Screen.pbBar.setVisibility(View.INVISIBLE);
        if (this$1.this$0.otpLoginInProgress) {
            this$1.this$0.otpProgressBar.setVisibility(View.INVISIBLE);
        }
    }

    public New_LD_Login_Screen$66$3(final New_LD_Login_Screen$66 this$1) {
        this.this$1 = this$1;
    }
}
