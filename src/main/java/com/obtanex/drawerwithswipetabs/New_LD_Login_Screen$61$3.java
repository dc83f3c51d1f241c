/*
 * Fallback posted 10 ms after the blocked-account alert fails to build or show. It re-enables the
 * login UI and hides the progress bar, plus the OTP bar during an OTP login.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;
import android.widget.ProgressBar;

class New_LD_Login_Screen$61$3 implements Runnable {
    public final New_LD_Login_Screen$61 this$1;

    public New_LD_Login_Screen$61$3(New_LD_Login_Screen$61 parent) {
        this$1 = parent;
    }

    @Override
    public void run() {
        this$1.this$0.enableUI();
        New_LD_Login_Screen.pbBar.setVisibility(ProgressBar.INVISIBLE);
        if (this$1.this$0.otpLoginInProgress) {
            this$1.this$0.otpProgressBar.setVisibility(View.INVISIBLE);
        }
    }
}
