/*
 * "Not Now" handler for the account-blocked alert of New_LD_Login_Screen$51. It re-enables the
 * form and the forgot-password link, hides the progress bars and leaves the typed text in place.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.DialogInterface;
import android.view.View;

class New_LD_Login_Screen$51$1 implements DialogInterface.OnClickListener {
    public final New_LD_Login_Screen$51 task;

    public New_LD_Login_Screen$51$1(New_LD_Login_Screen$51 task) {
        this.task = task;
    }

    public void onClick(DialogInterface arg0, int arg1)
    {
        New_LD_Login_Screen.btnSubmit.setEnabled(true);
        New_LD_Login_Screen.txtUsrId.setEnabled(true);
        New_LD_Login_Screen.txtPwd.setEnabled(true);
        this.task.loginScreen.forgotPasswordLink.setEnabled(true);
        New_LD_Login_Screen.pbBar.setVisibility(View.INVISIBLE);
        if (this.task.loginScreen.otpLoginInProgress) {
            this.task.loginScreen.otpProgressBar.setVisibility(View.INVISIBLE);
            arg0.dismiss();
        }
        // enableUI runs after the individual widgets are re-enabled, the last step of the reset.
        this.task.loginScreen.enableUI();

    }
}
