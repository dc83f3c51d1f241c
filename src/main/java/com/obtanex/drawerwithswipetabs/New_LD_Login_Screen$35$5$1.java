/*
 * Handles the OK button of the error dialog built in New_LD_Login_Screen$35$5. It hides the
 * spinners, the OTP one only during an OTP login. It re-enables the submit button, both input
 * fields and the forgot-password link, and leaves the typed text in place for a retry.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.DialogInterface;
import android.view.View;

class New_LD_Login_Screen$35$5$1 implements android.content.DialogInterface.OnClickListener {

    public final New_LD_Login_Screen$35$5 this$2;

    public New_LD_Login_Screen$35$5$1(New_LD_Login_Screen$35$5 parent) {
        this.this$2 = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        New_LD_Login_Screen.btnSubmit.setEnabled(true);
        New_LD_Login_Screen.pbBar.setVisibility(View.INVISIBLE);
        if(this.this$2.this$1.loginScreen.otpLoginInProgress) {
            this.this$2.this$1.loginScreen.otpProgressBar.setVisibility(View.INVISIBLE);
        }

        New_LD_Login_Screen.txtUsrId.setEnabled(true);
        New_LD_Login_Screen.txtPwd.setEnabled(true);
        this.this$2.this$1.loginScreen.forgotPasswordLink.setEnabled(true);
    }
}
