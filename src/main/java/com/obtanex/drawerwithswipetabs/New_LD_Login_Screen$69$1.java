/*
 * OK handler for the server-unreachable alert in New_LD_Login_Screen$69. It re-enables the submit
 * button and the screen, hides the progress bars, and re-enables both fields and the
 * forgot-password link, keeping the typed credentials for a retry.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.DialogInterface;
import android.view.View;

class New_LD_Login_Screen$69$1 implements android.content.DialogInterface.OnClickListener {
    public final New_LD_Login_Screen$69 this$1;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        New_LD_Login_Screen.btnSubmit.setEnabled(true);
        this$1.this$0.enableUI();
        New_LD_Login_Screen.pbBar.setVisibility(View.INVISIBLE);
        // The OTP bar is hidden only during an OTP login. The static pbBar is hidden in every
        // case.
        if (this$1.this$0.otpLoginInProgress) {
            this$1.this$0.otpProgressBar.setVisibility(View.INVISIBLE);
        }
        New_LD_Login_Screen.txtUsrId.setEnabled(true);
        New_LD_Login_Screen.txtPwd.setEnabled(true);
        this$1.this$0.forgotPasswordLink.setEnabled(true);
    }

    public New_LD_Login_Screen$69$1(final New_LD_Login_Screen$69 this$1) {
        this.this$1 = this$1;
    }
}
