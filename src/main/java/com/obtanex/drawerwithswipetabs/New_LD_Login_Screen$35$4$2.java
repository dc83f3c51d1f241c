/*
 * Handles the "Unlock Now" button of the blocked-account dialog. It saves the typed user id in
 * Constants.LoginUserId before the fields are wiped, then resets and re-enables the form and hides
 * the spinners. Last, it opens one of two screens, chosen by the shared flag
 * Constants.GetunlockAcc.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.transition.AppUtils;

import com.obtanex.Common.Constants;

class New_LD_Login_Screen$35$4$2 implements DialogInterface.OnClickListener {

    public final New_LD_Login_Screen$35$4 this$2;

    public New_LD_Login_Screen$35$4$2(New_LD_Login_Screen$35$4 parent) {
        this.this$2 = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // If all three checks on the user-id field pass, LoginUserId is blanked. Otherwise it
        // takes what AppUtils.textOf returns for that field.
        if(AppUtils.isBlank(New_LD_Login_Screen.txtUsrId) && AppUtils.textLength(New_LD_Login_Screen.txtUsrId) == 0 && AppUtils.textEquals(New_LD_Login_Screen.txtUsrId, " ")) {
            Constants.LoginUserId = "";
            New_LD_Login_Screen.txtUsrId.clearFocus();
            New_LD_Login_Screen.txtPwd.clearFocus();
        } else {
            Constants.LoginUserId = AppUtils.textOf(New_LD_Login_Screen.txtUsrId);
            New_LD_Login_Screen.txtUsrId.clearFocus();
            New_LD_Login_Screen.txtPwd.clearFocus();
        }

        New_LD_Login_Screen.btnSubmit.setEnabled(true);
        // Constants.LoginUserId was filled above, before this clears the field; reversing the
        // order would store the cleared text instead of the typed id.
        New_LD_Login_Screen.txtUsrId.setText("");
        New_LD_Login_Screen.txtPwd.setText("");
        New_LD_Login_Screen.txtUsrId.setEnabled(true);
        New_LD_Login_Screen.txtPwd.setEnabled(true);
        this.this$2.this$1.loginScreen.forgotPasswordLink.setEnabled(true);
        New_LD_Login_Screen.pbBar.setVisibility(View.INVISIBLE);
        if(this.this$2.this$1.loginScreen.otpLoginInProgress) {
            this.this$2.this$1.loginScreen.otpProgressBar.setVisibility(View.INVISIBLE);
        }

        // Only the exact string "N" sets Constants.unlockACC to "Y" and opens ForgetPassword. Any
        // other value, including "n", opens UnlockAcc. A null GetunlockAcc throws here, after the
        // form has already been reset.
        if(Constants.GetunlockAcc.equals("N")) {
            Constants.unlockACC = "Y";
            this.this$2.this$1.loginScreen.startActivity(new Intent(this.this$2.this$1.loginScreen, ForgetPassword.class));
        } else {
            this.this$2.this$1.loginScreen.startActivity(new Intent(this.this$2.this$1.loginScreen, UnlockAcc.class));
        }

    }
}
