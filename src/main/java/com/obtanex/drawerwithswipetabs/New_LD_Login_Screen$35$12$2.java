/*
 * Runs on the main looper when the server-unreachable alert fails to show. It hides the progress
 * bars only.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;

class New_LD_Login_Screen$35$12$2 implements Runnable {
    public final New_LD_Login_Screen$35$12 outer;

    public New_LD_Login_Screen$35$12$2(New_LD_Login_Screen$35$12 outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        New_LD_Login_Screen.pbBar.setVisibility(View.INVISIBLE);
        if (outer.outer.loginScreen.otpLoginInProgress) {
            outer.outer.loginScreen.otpProgressBar.setVisibility(View.INVISIBLE);
        }
    }
}
