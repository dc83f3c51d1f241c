/*
 * "Not Now" handler for the unlock alert of New_LD_Login_Screen$48. It restores the form and hides
 * the progress bars, and leaves the typed user id and password in the fields.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.DialogInterface;
import android.view.View;

class New_LD_Login_Screen$48$1 implements DialogInterface.OnClickListener {
    public final New_LD_Login_Screen$48 task;

    public New_LD_Login_Screen$48$1(New_LD_Login_Screen$48 task) {
        this.task = task;
    }

    public void onClick(DialogInterface arg0, int arg1)
    {
        New_LD_Login_Screen loginScreen = this.task.loginScreen;
        // Unlike the other handlers, enableUI runs first here, before the individual widgets are
        // re-enabled.
        loginScreen.enableUI();
        New_LD_Login_Screen.btnSubmit.setEnabled(true);
        New_LD_Login_Screen.pbBar.setVisibility(View.INVISIBLE);
        if (loginScreen.otpLoginInProgress) {
            loginScreen.otpProgressBar.setVisibility(View.INVISIBLE);
            arg0.dismiss();
        }
        New_LD_Login_Screen.txtUsrId.setEnabled(true);
        New_LD_Login_Screen.txtPwd.setEnabled(true);
        loginScreen.forgotPasswordLink.setEnabled(true);
    }
}
