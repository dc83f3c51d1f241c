/*
 * Handles OK on the "Invalid Username or Password" alert from New_LD_Login_Screen$78. It hides the
 * progress bars, the OTP one only during an OTP login. It then re-enables the submit button and
 * both fields and clears their text for a fresh attempt.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.DialogInterface;
import android.view.View;

class New_LD_Login_Screen$78$1 implements DialogInterface.OnClickListener {
    public final New_LD_Login_Screen$78 this$1;

    public New_LD_Login_Screen$78$1(New_LD_Login_Screen$78 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        New_LD_Login_Screen.pbBar.setVisibility(View.INVISIBLE);
        if (this.this$1.this$0.otpLoginInProgress) {
            this.this$1.this$0.otpProgressBar.setVisibility(View.INVISIBLE);
        }
        New_LD_Login_Screen.btnSubmit.setEnabled(true);
        New_LD_Login_Screen.txtUsrId.setEnabled(true);
        New_LD_Login_Screen.txtPwd.setEnabled(true);
        // Both fields are wiped, unlike the server-error handlers, which keep the typed values.
        New_LD_Login_Screen.txtUsrId.setText("");
        New_LD_Login_Screen.txtPwd.setText("");
    }
}
