/*
 * Handles "Not Now" on the locked-account dialog by clearing the login screen's busy state. The
 * submit button, both input fields and the forgot-password link are enabled again and the progress
 * bars hidden. The user stays on the login screen and the typed text is kept.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.DialogInterface;
import android.view.View;

class LockedAccountAlertNotNow implements DialogInterface.OnClickListener {
    public final LockedAccountAlert alert;

    public LockedAccountAlertNotNow(LockedAccountAlert alert) {
        this.alert = alert;
    }
    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        New_LD_Login_Screen.btnSubmit.setEnabled(true);
        New_LD_Login_Screen.pbBar.setVisibility(View.INVISIBLE);
        if (alert.loginTask.loginScreen.otpLoginInProgress) {
            alert.loginTask.loginScreen.otpProgressBar.setVisibility(View.INVISIBLE);
        }
        New_LD_Login_Screen.txtUsrId.setEnabled(true);
        New_LD_Login_Screen.txtPwd.setEnabled(true);
        alert.loginTask.loginScreen.forgotPasswordLink.setEnabled(true);
    }
}
