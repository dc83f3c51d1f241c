/*
 * Click listener that holds an InvalidUserAlert and reaches the login screen through that alert's
 * loginTask. It hides the spinners, the OTP one only during an OTP login. It re-enables the submit
 * button, both fields and the forgot-password link, and keeps the typed text.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.DialogInterface;
import android.view.View;

class New_LD_Login_Screen$35$8$1 implements android.content.DialogInterface.OnClickListener {

    public final InvalidUserAlert this$2;

    public New_LD_Login_Screen$35$8$1(InvalidUserAlert parent) {
        this.this$2 = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        New_LD_Login_Screen.btnSubmit.setEnabled(true);
        New_LD_Login_Screen.pbBar.setVisibility(View.INVISIBLE);
        if(this.this$2.loginTask.loginScreen.otpLoginInProgress) {
            this.this$2.loginTask.loginScreen.otpProgressBar.setVisibility(View.INVISIBLE);
        }

        New_LD_Login_Screen.txtUsrId.setEnabled(true);
        New_LD_Login_Screen.txtPwd.setEnabled(true);
        this.this$2.loginTask.loginScreen.forgotPasswordLink.setEnabled(true);
    }
}
