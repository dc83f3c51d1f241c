/*
 * "Unlock Now" handler for the account-blocked alert of New_LD_Login_Screen$51. It saves the typed
 * user id into Constants.LoginUserId, clears and re-enables the form, hides the progress bars, and
 * then opens ForgetPassword or UnlockAcc depending on Constants.GetunlockAcc.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.transition.AppUtils;

import com.obtanex.Common.Constants;

class New_LD_Login_Screen$51$2 implements DialogInterface.OnClickListener {
    public final New_LD_Login_Screen$51 task;

    public New_LD_Login_Screen$51$2(New_LD_Login_Screen$51 task)
    {
        this.task = task;
    }

    public void onClick(DialogInterface arg0, int arg1) {
        // Both branches unfocus the fields; they differ only in the value stored as LoginUserId,
        // which is read before the text is emptied below.
        if (AppUtils.isBlank(New_LD_Login_Screen.txtUsrId) && AppUtils.textLength(New_LD_Login_Screen.txtUsrId) == 0 && AppUtils.textEquals(New_LD_Login_Screen.txtUsrId, " ")) {
            Constants.LoginUserId = "";
            New_LD_Login_Screen.txtUsrId.clearFocus();
            New_LD_Login_Screen.txtPwd.clearFocus();
        } else {
            Constants.LoginUserId = AppUtils.textOf(New_LD_Login_Screen.txtUsrId);
            New_LD_Login_Screen.txtUsrId.clearFocus();
            New_LD_Login_Screen.txtPwd.clearFocus();
        }

        New_LD_Login_Screen.btnSubmit.setEnabled(true);
        // The fields are emptied only after the id has been saved, so the next screen gets the id
        // through Constants rather than the field.
        New_LD_Login_Screen.txtUsrId.setText("");
        New_LD_Login_Screen.txtPwd.setText("");
        New_LD_Login_Screen.txtUsrId.setEnabled(true);
        New_LD_Login_Screen.txtPwd.setEnabled(true);
        this.task.loginScreen.forgotPasswordLink.setEnabled(true);
        New_LD_Login_Screen.pbBar.setVisibility(View.INVISIBLE);
        // The dialog is dismissed here only while an OTP login is flagged.
        if (this.task.loginScreen.otpLoginInProgress) {
            this.task.loginScreen.otpProgressBar.setVisibility(View.INVISIBLE);
            arg0.dismiss();
        }

        // Exactly "N" leads to ForgetPassword and any other value to UnlockAcc; enableUI runs
        // before either screen is started.
        if (Constants.GetunlockAcc.equals("N")) {
            this.task.loginScreen.enableUI();
            Intent ch = new Intent(this.task.loginScreen, ForgetPassword.class);
            this.task.loginScreen.startActivity(ch);
        } else {
            this.task.loginScreen.enableUI();
            this.task.loginScreen.startActivity(new Intent(this.task.loginScreen, UnlockAcc.class));
        }
    }
}
