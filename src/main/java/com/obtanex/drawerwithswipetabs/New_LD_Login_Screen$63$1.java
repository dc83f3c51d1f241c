/*
 * Dialog button handler that resets the login form and saves the typed user id in
 * Constants.LoginUserId. It sets Constants.UnlockValue to yes and stores AESUtils.encrypt of the
 * loginvia marker in Constants.mmlgnviammm. It then opens LDChangepassword.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import androidx.transition.AppUtils;

import com.obtanex.Common.AESUtils;
import com.obtanex.Common.Constants;

class New_LD_Login_Screen$63$1 implements DialogInterface.OnClickListener {
    public final New_LD_Login_Screen$63 this$1;

    public New_LD_Login_Screen$63$1(New_LD_Login_Screen$63 parent) {
        this$1 = parent;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this$1.this$0.enableUI();
        Constants.UnlockValue = "yes";
        New_LD_Login_Screen.btnSubmit.setEnabled(true);
        New_LD_Login_Screen.pbBar.setVisibility(ProgressBar.INVISIBLE);
        // The OTP bar is hidden and the dialog dismissed only while an OTP login is running.
        if (this$1.this$0.otpLoginInProgress) {
            this$1.this$0.otpProgressBar.setVisibility(View.INVISIBLE);
            dialogInterface.dismiss();
        }
        New_LD_Login_Screen.txtUsrId.setEnabled(true);
        New_LD_Login_Screen.txtPwd.setEnabled(true);
        this$1.this$0.forgotPasswordLink.setEnabled(true);
        // The user id is copied before the fields are cleared below; otherwise it would be lost.
        if (AppUtils.isBlank(New_LD_Login_Screen.txtUsrId) && AppUtils.textLength(New_LD_Login_Screen.txtUsrId) == 0 && AppUtils.textEquals(New_LD_Login_Screen.txtUsrId, " ")) {
            Constants.LoginUserId = "";
        } else {
            Constants.LoginUserId = AppUtils.textOf(New_LD_Login_Screen.txtUsrId);
        }
        New_LD_Login_Screen.txtUsrId.setText("");
        New_LD_Login_Screen.txtPwd.setText("");
        New_LD_Login_Screen.txtUsrId.clearFocus();
        New_LD_Login_Screen.txtPwd.clearFocus();
        // If encryption throws, the stack trace is printed and mmlgnviammm keeps the plain
        // loginvia value assigned just before, so the next screen still starts.
        try {
            Constants.mmlgnviammm = "loginvia";
            Constants.mmlgnviammm = AESUtils.encrypt(Constants.mmlgnviammm);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Constants.UnlockValue = "yes";
        this$1.this$0.startActivity(new Intent(this$1.this$0, LDChangepassword.class));
    }
}
