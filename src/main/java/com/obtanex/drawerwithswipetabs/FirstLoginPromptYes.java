/*
 * Handles YES on the first-login dialog and opens LDChangepassword. First it returns the login
 * form to an editable idle state, with the submit button, fields and forgot-password link enabled
 * and the progress bars hidden. It also copies the entered user id into Constants.UserId and
 * Constants.LoginUserId, and sets Constants.Cdsltxtpar and Constants.mmlgnviammm.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.transition.AppUtils;

import com.obtanex.Common.AESUtils;
import com.obtanex.Common.Constants;

class FirstLoginPromptYes implements DialogInterface.OnClickListener {
    public final FirstLoginPrompt prompt;

    public FirstLoginPromptYes(FirstLoginPrompt prompt) {
        this.prompt = prompt;
    }
    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        New_LD_Login_Screen.btnSubmit.setEnabled(true);
        New_LD_Login_Screen.pbBar.setVisibility(View.INVISIBLE);
        if (prompt.loginScreen.otpLoginInProgress) {
            prompt.loginScreen.otpProgressBar.setVisibility(View.INVISIBLE);
        }
        New_LD_Login_Screen.txtUsrId.setEnabled(true);
        New_LD_Login_Screen.txtPwd.setEnabled(true);
        prompt.loginScreen.forgotPasswordLink.setEnabled(true);
        Constants.UserId = New_LD_Login_Screen.strUsrId;
        Constants.Cdsltxtpar = "Start";
        Constants.LoginUserId = AppUtils.textOf(New_LD_Login_Screen.txtUsrId);
        // The password field is cleared only after the user id has been captured above, so going
        // back from LDChangepassword shows an empty password.
        New_LD_Login_Screen.txtPwd.setText("");
        try {
            // The plain value is assigned first, so mmlgnviammm holds "loginvia" if encryption
            // throws. The catch only prints the stack trace, and the change-password screen still
            // opens.
            Constants.mmlgnviammm = "loginvia";
            Constants.mmlgnviammm = AESUtils.encrypt("loginvia");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent changepassword = new Intent();
        changepassword.setClass(prompt.loginScreen,
                LDChangepassword.class);
        prompt.loginScreen.startActivity(changepassword);

    }
}
