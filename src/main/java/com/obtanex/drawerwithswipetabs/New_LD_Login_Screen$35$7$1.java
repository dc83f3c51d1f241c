/*
 * Handles the OK button of the alert built in New_LD_Login_Screen$35$7. It restores the form and
 * hides the spinners, then saves the user id in Constants.LoginUserId and clears both fields. Next
 * it writes an encrypted literal into Constants.mmlgnviammm and opens LDChangepassword. Unlike
 * New_LD_Login_Screen$35$6$1, it does not change Constants.UnlockValue.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.transition.AppUtils;

import com.obtanex.Common.AESUtils;
import com.obtanex.Common.Constants;

class New_LD_Login_Screen$35$7$1 implements android.content.DialogInterface.OnClickListener {

    public final New_LD_Login_Screen$35$7 this$2;

    public New_LD_Login_Screen$35$7$1(New_LD_Login_Screen$35$7 parent) {
        this.this$2 = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        New_LD_Login_Screen.btnSubmit.setEnabled(true);
        New_LD_Login_Screen.pbBar.setVisibility(View.INVISIBLE);
        if(this.this$2.this$1.loginScreen.otpLoginInProgress) {
            this.this$2.this$1.loginScreen.otpProgressBar.setVisibility(View.INVISIBLE);
        }

        New_LD_Login_Screen.txtUsrId.setEnabled(true);
        New_LD_Login_Screen.txtPwd.setEnabled(true);
        this.this$2.this$1.loginScreen.forgotPasswordLink.setEnabled(true);
        // The id is read before the next lines clear the fields; otherwise the stored value would
        // be the cleared text.
        if(AppUtils.isBlank(New_LD_Login_Screen.txtUsrId) && AppUtils.textLength(New_LD_Login_Screen.txtUsrId) == 0 && AppUtils.textEquals(New_LD_Login_Screen.txtUsrId, " ")) {
            Constants.LoginUserId = "";
        } else {
            Constants.LoginUserId = AppUtils.textOf(New_LD_Login_Screen.txtUsrId);
        }

        New_LD_Login_Screen.txtUsrId.setText("");
        New_LD_Login_Screen.txtPwd.setText("");
        New_LD_Login_Screen.txtUsrId.clearFocus();
        New_LD_Login_Screen.txtPwd.clearFocus();

        try {
            Constants.mmlgnviammm = "loginvia";
            // The literal assigned on the line above is not empty, so encrypt runs each time. If
            // it throws, the plain literal stays in the field and the activity below still starts.
            if(!Constants.mmlgnviammm.isEmpty()) {
                Constants.mmlgnviammm = AESUtils.encrypt(Constants.mmlgnviammm);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.this$2.this$1.loginScreen.startActivity(new Intent(this.this$2.this$1.loginScreen, LDChangepassword.class));
    }
}
