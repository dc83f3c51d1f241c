/*
 * OK handler for the alert in New_LD_Login_Screen$47. It re-enables the submit button, both fields
 * and the forgot-password link, hides the progress bars and empties both fields. It neither
 * records the user id nor opens another screen.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.DialogInterface;
import android.view.View;

class New_LD_Login_Screen$47$1 implements DialogInterface.OnClickListener {
    public final New_LD_Login_Screen$47 task;

    public New_LD_Login_Screen$47$1(New_LD_Login_Screen$47 task) {
        this.task = task;
    }

    public void onClick(DialogInterface arg0, int arg1) {
        New_LD_Login_Screen.btnSubmit.setEnabled(true);
        New_LD_Login_Screen.pbBar.setVisibility(View.INVISIBLE);
        New_LD_Login_Screen loginScreen = this.task.loginScreen;
        // The dialog is dismissed here only while an OTP login is flagged.
        if (loginScreen.otpLoginInProgress) {
            loginScreen.otpProgressBar.setVisibility(View.INVISIBLE);
            arg0.dismiss();
        }
        New_LD_Login_Screen.txtUsrId.setEnabled(true);
        New_LD_Login_Screen.txtPwd.setEnabled(true);
        loginScreen.forgotPasswordLink.setEnabled(true);
        New_LD_Login_Screen.txtUsrId.setText("");
        New_LD_Login_Screen.txtPwd.setText("");
        loginScreen.enableUI();
    }
}
