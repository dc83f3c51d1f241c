/*
 * Handles "Unlock Now" on the unlock-choice dialog. It restores the login controls and copies the
 * typed user id into Constants.LoginUserId, then calls enableUI and clears and unfocuses both
 * fields. Finally it opens ForgetPassword or UnlockAcc, depending on Constants.GetunlockAcc.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.transition.AppUtils;

import com.obtanex.Common.Constants;

class UnlockChoiceUnlockListener implements DialogInterface.OnClickListener {
    private final UnlockChoiceRunnable parent;
    UnlockChoiceUnlockListener(UnlockChoiceRunnable parent) { this.parent = parent; }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        New_LD_Login_Screen.btnSubmit.setEnabled(true);
        New_LD_Login_Screen.pbBar.setVisibility(View.INVISIBLE);
        New_LD_Login_Screen activity = parent.loginScreen;
        if (activity.otpLoginInProgress) {
            activity.otpProgressBar.setVisibility(View.INVISIBLE);
            dialog.dismiss();
        }
        New_LD_Login_Screen.txtUsrId.setEnabled(true);
        New_LD_Login_Screen.txtPwd.setEnabled(true);
        activity.forgotPasswordLink.setEnabled(true);
        // Read before the fields are cleared; LoginUserId becomes "" only when all three AppUtils
        // checks hold, and otherwise it takes AppUtils.textOf of the field.
        if (AppUtils.isBlank(New_LD_Login_Screen.txtUsrId) && AppUtils.textLength(New_LD_Login_Screen.txtUsrId) == 0 && AppUtils.textEquals(New_LD_Login_Screen.txtUsrId," ")){
            Constants.LoginUserId = "";
        } else {
            Constants.LoginUserId = AppUtils.textOf(New_LD_Login_Screen.txtUsrId);
        }
        activity.enableUI();
        New_LD_Login_Screen.txtUsrId.setText("");
        New_LD_Login_Screen.txtPwd.setText("");
        New_LD_Login_Screen.txtUsrId.clearFocus();
        New_LD_Login_Screen.txtPwd.clearFocus();
        // Only the exact string "N" leads to ForgetPassword; any other value, such as "n" or "",
        // leads to UnlockAcc, and a null GetunlockAcc would throw a NullPointerException here.
        if(Constants.GetunlockAcc.equals("N")){
            Intent intent = new Intent(activity, ForgetPassword.class);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(activity, UnlockAcc.class);
            activity.startActivity(intent);
        }
    }
}
