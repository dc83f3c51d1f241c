/*
 * Fallback posted by New_LD_Login_Screen$49 when its alert fails: it hides the progress bars and
 * then restores the form through enableUI.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;

class New_LD_Login_Screen$49$2 implements Runnable {
    public final New_LD_Login_Screen$49 task;

    public New_LD_Login_Screen$49$2(New_LD_Login_Screen$49 task) {
        this.task = task;
    }

    public void run() {
        New_LD_Login_Screen.pbBar.setVisibility(View.INVISIBLE);
        if (this.task.loginScreen.otpLoginInProgress) {
            this.task.loginScreen.otpProgressBar.setVisibility(View.INVISIBLE);
        }

        this.task.loginScreen.enableUI();

    }
}
