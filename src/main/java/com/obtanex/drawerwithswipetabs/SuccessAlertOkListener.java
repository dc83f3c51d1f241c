/*
 * Handles OK on SuccessAlertRunnable's dialog. It calls enableUI, marks Constants.UnlockValue as
 * "yes", restores the login controls, and copies the typed user id into Constants.LoginUserId
 * before clearing and unfocusing both fields. It then stores an AES-encrypted "loginvia" in
 * Constants.mmlgnviammm and opens LDChangepassword.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.transition.AppUtils;

import com.obtanex.Common.AESUtils;
import com.obtanex.Common.Constants;

class SuccessAlertOkListener implements DialogInterface.OnClickListener {
    private final SuccessAlertRunnable parent;
    SuccessAlertOkListener(SuccessAlertRunnable parent) { this.parent = parent; }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        New_LD_Login_Screen activity = parent.loginScreen;
        activity.enableUI();
        // UnlockValue is written here and again just before the activity starts, so it is "yes" at
        // launch whatever happens in between.
        Constants.UnlockValue = "yes";
        New_LD_Login_Screen.btnSubmit.setEnabled(true);
        New_LD_Login_Screen.pbBar.setVisibility(View.INVISIBLE);
        if (activity.otpLoginInProgress) {
            activity.otpProgressBar.setVisibility(View.INVISIBLE);
            dialog.dismiss();
        }
        New_LD_Login_Screen.txtUsrId.setEnabled(true);
        New_LD_Login_Screen.txtPwd.setEnabled(true);
        activity.forgotPasswordLink.setEnabled(true);
        // LoginUserId becomes "" when all three AppUtils checks on txtUsrId hold, and otherwise takes AppUtils.textOf
        // of the field.
        if (AppUtils.isBlank(New_LD_Login_Screen.txtUsrId) && AppUtils.textLength(New_LD_Login_Screen.txtUsrId) == 0 && AppUtils.textEquals(New_LD_Login_Screen.txtUsrId," ")){
            Constants.LoginUserId = "";
        } else {
            Constants.LoginUserId = AppUtils.textOf(New_LD_Login_Screen.txtUsrId);
        }
        // Cleared only after LoginUserId has taken the field's text.
        New_LD_Login_Screen.txtUsrId.setText("");
        New_LD_Login_Screen.txtPwd.setText("");
        New_LD_Login_Screen.txtUsrId.clearFocus();
        New_LD_Login_Screen.txtPwd.clearFocus();
        // If encrypt throws, the exception is only printed, mmlgnviammm stays the plain
        // "loginvia", and the change-password screen still opens.
        try {
            Constants.mmlgnviammm="loginvia";
            if(!Constants.mmlgnviammm.isEmpty()){
                Constants.mmlgnviammm= AESUtils.encrypt(Constants.mmlgnviammm);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Constants.UnlockValue = "yes";
        Intent intent = new Intent(activity, LDChangepassword.class);
        activity.startActivity(intent);
    }
}
