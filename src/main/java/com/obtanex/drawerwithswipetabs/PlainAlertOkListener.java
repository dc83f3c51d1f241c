/*
 * Handles OK on the plain alert by re-enabling submit, the credential fields and the
 * forgot-password link, hiding the progress indicators, clearing both fields and finally calling
 * enableUI.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.DialogInterface;
import android.view.View;

class PlainAlertOkListener implements DialogInterface.OnClickListener {
    private final PlainAlertRunnable parent;
    PlainAlertOkListener(PlainAlertRunnable parent) { this.parent = parent; }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        New_LD_Login_Screen.btnSubmit.setEnabled(true);
        New_LD_Login_Screen.pbBar.setVisibility(View.INVISIBLE);
        New_LD_Login_Screen activity = parent.loginScreen;
        if (activity.otpLoginInProgress) {
            activity.otpProgressBar.setVisibility(View.INVISIBLE);
            // The dialog is dismissed explicitly only while an OTP login is in progress.
            dialog.dismiss();
        }
        New_LD_Login_Screen.txtUsrId.setEnabled(true);
        New_LD_Login_Screen.txtPwd.setEnabled(true);
        activity.forgotPasswordLink.setEnabled(true);
        // Both fields are emptied, unlike ClearAlertOkListener, which leaves the typed text in
        // place.
        New_LD_Login_Screen.txtUsrId.setText("");
        New_LD_Login_Screen.txtPwd.setText("");
        activity.enableUI();
    }
}
