/*
 * Posted after the resend countdown ends. It hides the countdown text and the timer layout, then
 * re-enables the resend button.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;

class New_LD_Login_Screen$34$1 implements Runnable {
    public final New_LD_Login_Screen$34 outer;

    public New_LD_Login_Screen$34$1(New_LD_Login_Screen$34 outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.statusText.setVisibility(View.GONE);
        outer.screen.otpTimerLayout.setVisibility(View.INVISIBLE);
        outer.resendButton.setEnabled(true);
    }
}
