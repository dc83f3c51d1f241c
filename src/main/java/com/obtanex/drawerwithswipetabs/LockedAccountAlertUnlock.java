/*
 * Handles "Unlock Now" on the locked-account dialog. It re-enables the login form and hides the
 * progress bars the same way Not Now does, then stores the typed user id in Constants.LoginUserId.
 * Next it empties and unfocuses both fields. Finally it opens ForgetPassword when
 * Constants.GetunlockAcc is "N", and UnlockAcc for any other value.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.transition.AppUtils;

import com.obtanex.Common.Constants;

class LockedAccountAlertUnlock implements DialogInterface.OnClickListener {
    public final LockedAccountAlert alert;

    public LockedAccountAlertUnlock(LockedAccountAlert alert) {
        this.alert = alert;
    }
    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        New_LD_Login_Screen.btnSubmit.setEnabled(true);
        New_LD_Login_Screen.pbBar.setVisibility(View.INVISIBLE);
        if (alert.loginTask.loginScreen.otpLoginInProgress) {
            alert.loginTask.loginScreen.otpProgressBar.setVisibility(View.INVISIBLE);
        }
        New_LD_Login_Screen.txtUsrId.setEnabled(true);
        New_LD_Login_Screen.txtPwd.setEnabled(true);
        alert.loginTask.loginScreen.forgotPasswordLink.setEnabled(true);
        if (AppUtils.isBlank(New_LD_Login_Screen.txtUsrId) && AppUtils.textLength(New_LD_Login_Screen.txtUsrId) == 0 && AppUtils.textEquals(New_LD_Login_Screen.txtUsrId, " ")) {
            Constants.LoginUserId = "";
        } else {
            // The id has to be read before the field is emptied just below, or LoginUserId would
            // always end up empty.
            Constants.LoginUserId = AppUtils.textOf(New_LD_Login_Screen.txtUsrId);
        }
        New_LD_Login_Screen.txtUsrId.setText("");
        New_LD_Login_Screen.txtPwd.setText("");
        New_LD_Login_Screen.txtUsrId.clearFocus();
        New_LD_Login_Screen.txtPwd.clearFocus();
        // equals is called on GetunlockAcc itself, so that constant must be non-null when this
        // button is pressed.
        if (Constants.GetunlockAcc.equals("N")) {
            Intent unlockAcc = new Intent(alert.loginTask.loginScreen, ForgetPassword.class);
            alert.loginTask.loginScreen.startActivity(unlockAcc);
        } else {
            Intent unlockAcc = new Intent(alert.loginTask.loginScreen, UnlockAcc.class);
            alert.loginTask.loginScreen.startActivity(unlockAcc);
        }
    }
}
