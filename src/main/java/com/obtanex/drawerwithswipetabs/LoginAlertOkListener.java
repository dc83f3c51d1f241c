/*
 * Handles OK on LoginAlertRunnable's dialog and moves the user on to LDChangepassword. It first
 * restores the login controls, then copies the typed user id into Constants.LoginUserId before
 * clearing and unfocusing both fields. Next it calls enableUI, stores an AES-encrypted form of
 * "loginvia" in Constants.mmlgnviammm, and starts the change-password activity.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.transition.AppUtils;

import com.obtanex.Common.AESUtils;
import com.obtanex.Common.Constants;

class LoginAlertOkListener implements DialogInterface.OnClickListener {
    private final LoginAlertRunnable parent;
    LoginAlertOkListener(LoginAlertRunnable parent) { this.parent = parent; }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        New_LD_Login_Screen activity = parent.loginScreen;
        New_LD_Login_Screen.btnSubmit.setEnabled(true);
        New_LD_Login_Screen.pbBar.setVisibility(View.INVISIBLE);
        if (activity.otpLoginInProgress) {
            activity.otpProgressBar.setVisibility(View.INVISIBLE);
            dialog.dismiss();
        }
        New_LD_Login_Screen.txtUsrId.setEnabled(true);
        New_LD_Login_Screen.txtPwd.setEnabled(true);
        activity.forgotPasswordLink.setEnabled(true);
        // The field must be read before the clearing below; LoginUserId is set to "" only when all
        // three AppUtils checks hold, and otherwise it takes AppUtils.textOf of the field.
        if (AppUtils.isBlank(New_LD_Login_Screen.txtUsrId) && AppUtils.textLength(New_LD_Login_Screen.txtUsrId) == 0 && AppUtils.textEquals(New_LD_Login_Screen.txtUsrId," ")){
            Constants.LoginUserId = "";
        } else {
            Constants.LoginUserId = AppUtils.textOf(New_LD_Login_Screen.txtUsrId);
        }
        // Clearing happens after the user id was captured, so LoginUserId keeps the typed value.
        New_LD_Login_Screen.txtUsrId.setText("");
        New_LD_Login_Screen.txtPwd.setText("");
        New_LD_Login_Screen.txtUsrId.clearFocus();
        New_LD_Login_Screen.txtPwd.clearFocus();
        activity.enableUI();
        // If encrypt throws, the exception is only printed, mmlgnviammm keeps the plain "loginvia"
        // value, and the change-password screen still opens.
        try {
            Constants.mmlgnviammm="loginvia";
            if(!Constants.mmlgnviammm.isEmpty()){
                Constants.mmlgnviammm= AESUtils.encrypt(Constants.mmlgnviammm);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(activity, LDChangepassword.class);
        activity.startActivity(intent);
    }
}
