/*
 * Handles OK on the error dialog by returning the login form to its idle state and clearing both
 * credential fields so the user starts again.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.DialogInterface;
import android.view.View;

class ErrorAlertRunnableOkListener implements DialogInterface.OnClickListener {
    private final ErrorAlertRunnable parent;
    ErrorAlertRunnableOkListener(ErrorAlertRunnable parent) { this.parent = parent; }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        New_LD_Login_Screen activity = parent.loginScreen;
        // enableUI runs before the individual controls are set here, whereas the clear and plain
        // handlers call it last.
        activity.enableUI();
        New_LD_Login_Screen.btnSubmit.setEnabled(true);
        New_LD_Login_Screen.pbBar.setVisibility(View.INVISIBLE);
        if (activity.otpLoginInProgress) {
            activity.otpProgressBar.setVisibility(View.INVISIBLE);
            // The dialog is dismissed explicitly only in the OTP branch.
            dialog.dismiss();
        }
        New_LD_Login_Screen.txtUsrId.setEnabled(true);
        New_LD_Login_Screen.txtPwd.setEnabled(true);
        activity.forgotPasswordLink.setEnabled(true);
        // The fields are cleared after being re-enabled, so both come back empty and editable.
        New_LD_Login_Screen.txtUsrId.setText("");
        New_LD_Login_Screen.txtPwd.setText("");
    }
}
