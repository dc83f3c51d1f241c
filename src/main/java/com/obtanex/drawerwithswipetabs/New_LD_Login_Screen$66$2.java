/*
 * Handler for the "Unlock Now" button of the $66 alert. It restores the login form, saves the
 * typed user id in Constants.LoginUserId, and clears and unfocuses both fields. It then opens
 * ForgetPassword or UnlockAcc depending on Constants.GetunlockAcc.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.transition.AppUtils;

import com.obtanex.Common.Constants;

class New_LD_Login_Screen$66$2 implements android.content.DialogInterface.OnClickListener {
    public final New_LD_Login_Screen$66 this$1;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        New_LD_Login_Screen.btnSubmit.setEnabled(true);
        New_LD_Login_Screen.pbBar.setVisibility(View.INVISIBLE);
        if (this$1.this$0.otpLoginInProgress) {
            this$1.this$0.otpProgressBar.setVisibility(View.INVISIBLE);
            dialog.dismiss();
        }
        New_LD_Login_Screen.txtUsrId.setEnabled(true);
        New_LD_Login_Screen.txtPwd.setEnabled(true);
        this$1.this$0.forgotPasswordLink.setEnabled(true);
        // When all three AppUtils checks hold, LoginUserId is set to empty. Otherwise it gets
        // AppUtils.textOf of the field, read here before setText("") below wipes it.
        if (AppUtils.isBlank(New_LD_Login_Screen.txtUsrId) && AppUtils.textLength(New_LD_Login_Screen.txtUsrId) == 0 && AppUtils.textEquals(New_LD_Login_Screen.txtUsrId, " ")) {
            Constants.LoginUserId = "";
        } else {
            Constants.LoginUserId = AppUtils.textOf(New_LD_Login_Screen.txtUsrId);
        }
        this$1.this$0.enableUI();
        New_LD_Login_Screen.txtUsrId.setText("");
        New_LD_Login_Screen.txtPwd.setText("");
        New_LD_Login_Screen.txtUsrId.clearFocus();
        New_LD_Login_Screen.txtPwd.clearFocus();
        // A value of exactly "N" opens ForgetPassword. Any other value, for example "Y", opens
        // UnlockAcc.
        if (Constants.GetunlockAcc.equals("N")) {
            Intent intent = new Intent(this$1.this$0, ForgetPassword.class);
            this$1.this$0.startActivity(intent);
        } else {
            this$1.this$0.startActivity(new Intent(this$1.this$0, UnlockAcc.class));
        }
    }

    public New_LD_Login_Screen$66$2(final New_LD_Login_Screen$66 this$1) {
        this.this$1 = this$1;
    }
}
