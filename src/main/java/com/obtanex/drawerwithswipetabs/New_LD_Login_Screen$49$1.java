/*
 * OK handler for the alert in New_LD_Login_Screen$49. It re-enables the submit button, both fields
 * and the forgot-password link, hides the progress bars and calls enableUI, leaving the field text
 * untouched.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.DialogInterface;
import android.view.View;

class New_LD_Login_Screen$49$1 implements DialogInterface.OnClickListener {
    public final New_LD_Login_Screen$49 task;

    public New_LD_Login_Screen$49$1(New_LD_Login_Screen$49 task) {
        this.task = task;
    }

    public void onClick(DialogInterface arg0, int arg1) {
        New_LD_Login_Screen.btnSubmit.setEnabled(true);
        New_LD_Login_Screen.pbBar.setVisibility(View.INVISIBLE);
        // Only the OTP bar is hidden here; this handler never calls dismiss itself.
        if (this.task.loginScreen.otpLoginInProgress) {
            this.task.loginScreen.otpProgressBar.setVisibility(View.INVISIBLE);
        }
        New_LD_Login_Screen.txtUsrId.setEnabled(true);
        New_LD_Login_Screen.txtPwd.setEnabled(true);
        this.task.loginScreen.forgotPasswordLink.setEnabled(true);
        this.task.loginScreen.enableUI();
    }
}
