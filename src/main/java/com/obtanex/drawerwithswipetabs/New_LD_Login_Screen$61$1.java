/*
 * Handles Not Now on the blocked-account dialog by undoing the login screen's busy state. It
 * re-enables the submit button, the user id and password fields and the forgot-password link. It
 * also hides the progress bar and, during an OTP login, the OTP bar, and then calls enableUI.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ProgressBar;

class New_LD_Login_Screen$61$1 implements DialogInterface.OnClickListener {
    public final New_LD_Login_Screen$61 this$1;

    public New_LD_Login_Screen$61$1(New_LD_Login_Screen$61 parent) {
        this$1 = parent;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        New_LD_Login_Screen.btnSubmit.setEnabled(true);
        New_LD_Login_Screen.txtUsrId.setEnabled(true);
        New_LD_Login_Screen.txtPwd.setEnabled(true);
        this$1.this$0.forgotPasswordLink.setEnabled(true);
        New_LD_Login_Screen.pbBar.setVisibility(ProgressBar.INVISIBLE);
        if (this$1.this$0.otpLoginInProgress) {
            this$1.this$0.otpProgressBar.setVisibility(View.INVISIBLE);
            dialogInterface.dismiss();
        }
        this$1.this$0.enableUI();
    }
}
