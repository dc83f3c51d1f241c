/*
 * Handles OK on the dialog built by ClearAlertRunnable by turning the login screen back on: it
 * re-enables submit, hides both progress indicators, re-enables the user id, password and
 * forgot-password controls, then calls enableUI.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.DialogInterface;
import android.view.View;

class ClearAlertOkListener implements DialogInterface.OnClickListener {
    private final ClearAlertRunnable parent;
    ClearAlertOkListener(ClearAlertRunnable parent) { this.parent = parent; }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        New_LD_Login_Screen.btnSubmit.setEnabled(true);
        New_LD_Login_Screen.pbBar.setVisibility(View.INVISIBLE);
        New_LD_Login_Screen activity = parent.loginScreen;
        if (activity.otpLoginInProgress) {
            activity.otpProgressBar.setVisibility(View.INVISIBLE);
        }
        // The typed user id and password are kept, unlike the plain and error OK handlers, which
        // clear both fields.
        New_LD_Login_Screen.txtUsrId.setEnabled(true);
        New_LD_Login_Screen.txtPwd.setEnabled(true);
        activity.forgotPasswordLink.setEnabled(true);
        activity.enableUI();
    }
}
