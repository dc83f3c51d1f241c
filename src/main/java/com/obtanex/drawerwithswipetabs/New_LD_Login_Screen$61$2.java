/*
 * Handles Unlock Now on the blocked-account dialog. It saves the typed user id into
 * Constants.LoginUserId, clears and re-enables the login fields and hides the progress indicators.
 * It then opens ForgetPassword when Constants.GetunlockAcc is N, or UnlockAcc for any other value.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import androidx.transition.AppUtils;

import com.obtanex.Common.Constants;

class New_LD_Login_Screen$61$2 implements DialogInterface.OnClickListener {
    public final New_LD_Login_Screen$61 this$1;

    public New_LD_Login_Screen$61$2(New_LD_Login_Screen$61 parent) {
        this$1 = parent;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The user id is read into LoginUserId here, before the fields are cleared below;
        // otherwise the value would be lost.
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
        New_LD_Login_Screen.txtUsrId.setText("");
        New_LD_Login_Screen.txtPwd.setText("");
        New_LD_Login_Screen.txtUsrId.setEnabled(true);
        New_LD_Login_Screen.txtPwd.setEnabled(true);
        this$1.this$0.forgotPasswordLink.setEnabled(true);
        New_LD_Login_Screen.pbBar.setVisibility(ProgressBar.INVISIBLE);
        if (this$1.this$0.otpLoginInProgress) {
            this$1.this$0.otpProgressBar.setVisibility(View.INVISIBLE);
            dialogInterface.dismiss();
        }
        // For example, GetunlockAcc = N opens ForgetPassword, while Y or any other value opens
        // UnlockAcc. enableUI runs in both branches before the new screen starts.
        if (Constants.GetunlockAcc.equals("N")) {
            this$1.this$0.enableUI();
            Intent intent = new Intent(this$1.this$0, ForgetPassword.class);
            this$1.this$0.startActivity(intent);
        } else {
            this$1.this$0.enableUI();
            this$1.this$0.startActivity(new Intent(this$1.this$0, UnlockAcc.class));
        }
    }
}
