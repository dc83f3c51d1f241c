/*
 * "Unlock Now" handler for the alert of New_LD_Login_Screen$48. It restores the form, saves the
 * typed user id into Constants.LoginUserId, clears and unfocuses both fields, then opens
 * ForgetPassword or UnlockAcc depending on Constants.GetunlockAcc.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.transition.AppUtils;

import com.obtanex.Common.Constants;

class New_LD_Login_Screen$48$2 implements DialogInterface.OnClickListener {
    public final New_LD_Login_Screen$48 task;

    public New_LD_Login_Screen$48$2(New_LD_Login_Screen$48 task) {
        this.task = task;
    }

    public void onClick(DialogInterface arg0, int arg1)
    {
        New_LD_Login_Screen.btnSubmit.setEnabled(true);
        New_LD_Login_Screen.pbBar.setVisibility(View.INVISIBLE);
        New_LD_Login_Screen loginScreen = this.task.loginScreen;
        if (loginScreen.otpLoginInProgress) {
            loginScreen.otpProgressBar.setVisibility(View.INVISIBLE);
            arg0.dismiss();
        }
        New_LD_Login_Screen.txtUsrId.setEnabled(true);
        New_LD_Login_Screen.txtPwd.setEnabled(true);
        loginScreen.forgotPasswordLink.setEnabled(true);
        // The id is captured before the fields are emptied further down; after that the typed text
        // would be lost.
        if (AppUtils.isBlank(New_LD_Login_Screen.txtUsrId) && AppUtils.textLength(New_LD_Login_Screen.txtUsrId) == 0 && AppUtils.textEquals(New_LD_Login_Screen.txtUsrId, " ")) {
            Constants.LoginUserId = "";
        } else {
            Constants.LoginUserId = AppUtils.textOf(New_LD_Login_Screen.txtUsrId);
        }
        loginScreen.enableUI();
        New_LD_Login_Screen.txtUsrId.setText("");
        New_LD_Login_Screen.txtPwd.setText("");
        New_LD_Login_Screen.txtUsrId.clearFocus();
        New_LD_Login_Screen.txtPwd.clearFocus();
        // Exactly "N" opens ForgetPassword; any other value, "" included, opens UnlockAcc, and a
        // null value throws here before either screen starts.
        if (Constants.GetunlockAcc.equals("N")) {
            Intent ch = new Intent(loginScreen, ForgetPassword.class);
            loginScreen.startActivity(ch);
        } else {
            loginScreen.startActivity(new Intent(loginScreen, UnlockAcc.class));
        }
    }
}
