/*
 * Handles the OK button of the alert built by New_LD_Login_Screen$46. It re-enables the login
 * form, copies the typed user id into Constants.LoginUserId, empties and unfocuses both fields,
 * stores an encrypted marker in Constants.mmlgnviammm and then starts LDChangepassword.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.transition.AppUtils;

import com.obtanex.Common.AESUtils;
import com.obtanex.Common.Constants;

class New_LD_Login_Screen$46$1 implements DialogInterface.OnClickListener {
    public final New_LD_Login_Screen$46 task;

    public New_LD_Login_Screen$46$1(New_LD_Login_Screen$46 task) {
        this.task = task;
    }

    public void onClick(DialogInterface di, int i) {
        New_LD_Login_Screen.btnSubmit.setEnabled(true);
        New_LD_Login_Screen.pbBar.setVisibility(View.INVISIBLE);
        New_LD_Login_Screen loginScreen = this.task.loginScreen;
        // The OTP progress bar is hidden and the dialog dismissed only while an OTP login is
        // flagged on the screen.
        if (loginScreen.otpLoginInProgress) {
            loginScreen.otpProgressBar.setVisibility(View.INVISIBLE);
            di.dismiss();
        }
        New_LD_Login_Screen.txtUsrId.setEnabled(true);
        New_LD_Login_Screen.txtPwd.setEnabled(true);
        loginScreen.forgotPasswordLink.setEnabled(true);
        // The typed id is read before the fields are emptied below; doing it afterwards would
        // store the emptied text instead.
        if (AppUtils.isBlank(New_LD_Login_Screen.txtUsrId) && AppUtils.textLength(New_LD_Login_Screen.txtUsrId) == 0 && AppUtils.textEquals(New_LD_Login_Screen.txtUsrId, " ")) {
            Constants.LoginUserId = "";
        } else {
            Constants.LoginUserId = AppUtils.textOf(New_LD_Login_Screen.txtUsrId);
        }

        New_LD_Login_Screen.txtUsrId.setText("");
        New_LD_Login_Screen.txtPwd.setText("");
        New_LD_Login_Screen.txtUsrId.clearFocus();
        New_LD_Login_Screen.txtPwd.clearFocus();

        loginScreen.enableUI();

        try {
            // The plain literal is assigned first, so if AESUtils.encrypt throws, the second
            // assignment never happens, the stack trace is printed and the field keeps the
            // unencrypted literal.
            Constants.mmlgnviammm="loginvia";

            if (!Constants.mmlgnviammm.isEmpty()) {
                Constants.mmlgnviammm= AESUtils.encrypt(Constants.mmlgnviammm);
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }


        // Started only after the shared Constants fields are updated, so they already hold their
        // new values when LDChangepassword launches.
        loginScreen.startActivity(new Intent(loginScreen, LDChangepassword.class));

    }
}
