/*
 * OK listener for the server-unreachable alert. It re-enables submit, hides the progress bars, and
 * re-enables the user id field, the password field and the forgot-password link.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.DialogInterface;
import android.view.View;

class New_LD_Login_Screen$35$12$1 implements DialogInterface.OnClickListener {
    public final New_LD_Login_Screen$35$12 outer;

    public New_LD_Login_Screen$35$12$1(New_LD_Login_Screen$35$12 outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        New_LD_Login_Screen.btnSubmit.setEnabled(true);
        New_LD_Login_Screen.pbBar.setVisibility(View.INVISIBLE);
        // The OTP bar is touched only during an OTP login.
        if (outer.outer.loginScreen.otpLoginInProgress) {
            outer.outer.loginScreen.otpProgressBar.setVisibility(View.INVISIBLE);
        }
        New_LD_Login_Screen.txtUsrId.setEnabled(true);
        New_LD_Login_Screen.txtPwd.setEnabled(true);
        outer.outer.loginScreen.forgotPasswordLink.setEnabled(true);
    }
}
