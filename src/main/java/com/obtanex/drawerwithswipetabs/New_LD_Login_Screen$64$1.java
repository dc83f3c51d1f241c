/*
 * OK handler for the $64 alert. It restores the login form, records the typed user id in
 * Constants.LoginUserId, clears and unfocuses both fields, stores the AESUtils-encrypted literal
 * in Constants.mmlgnviammm, and opens LDChangepassword.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.transition.AppUtils;

import com.obtanex.Common.AESUtils;
import com.obtanex.Common.Constants;

class New_LD_Login_Screen$64$1 implements android.content.DialogInterface.OnClickListener {
    public final New_LD_Login_Screen$64 this$1;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        New_LD_Login_Screen.btnSubmit.setEnabled(true);
        New_LD_Login_Screen.pbBar.setVisibility(View.INVISIBLE);
        // The OTP progress bar and the explicit dismiss are handled only while an OTP login is in
        // progress. The static pbBar is hidden in every case.
        if (this$1.this$0.otpLoginInProgress) {
            this$1.this$0.otpProgressBar.setVisibility(View.INVISIBLE);
            dialog.dismiss();
        }
        New_LD_Login_Screen.txtUsrId.setEnabled(true);
        New_LD_Login_Screen.txtPwd.setEnabled(true);
        this$1.this$0.forgotPasswordLink.setEnabled(true);
        // When all three AppUtils checks on the user-id field hold, LoginUserId becomes empty.
        // Otherwise it takes AppUtils.textOf of the field. This read has to happen before
        // setText("") below wipes the field.
        if (AppUtils.isBlank(New_LD_Login_Screen.txtUsrId) && AppUtils.textLength(New_LD_Login_Screen.txtUsrId) == 0 && AppUtils.textEquals(New_LD_Login_Screen.txtUsrId, " ")) {
            Constants.LoginUserId = "";
        } else {
            Constants.LoginUserId = AppUtils.textOf(New_LD_Login_Screen.txtUsrId);
        }
        New_LD_Login_Screen.txtUsrId.setText("");
        New_LD_Login_Screen.txtPwd.setText("");
        New_LD_Login_Screen.txtUsrId.clearFocus();
        New_LD_Login_Screen.txtPwd.clearFocus();
        this$1.this$0.enableUI();
        try {
            // If encrypt throws, the stack trace is printed and mmlgnviammm keeps the plain
            // literal. The change-password screen is started either way.
            Constants.mmlgnviammm = "loginvia";
            if (!Constants.mmlgnviammm.isEmpty()) {
                Constants.mmlgnviammm = AESUtils.encrypt(Constants.mmlgnviammm);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this$1.this$0.startActivity(new Intent(this$1.this$0, LDChangepassword.class));
    }

    public New_LD_Login_Screen$64$1(final New_LD_Login_Screen$64 this$1) {
        this.this$1 = this$1;
    }
}
