/*
 * Handles the "Not Now" choice by restoring the login form only: it re-enables submit, the
 * credential fields and the forgot-password link, and hides the progress indicators. Field text
 * and focus are left as they were, and no other screen is opened.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.DialogInterface;
import android.view.View;

class UnlockChoiceNotNowListener implements DialogInterface.OnClickListener {
    private final UnlockChoiceRunnable parent;
    UnlockChoiceNotNowListener(UnlockChoiceRunnable parent) { this.parent = parent; }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        New_LD_Login_Screen activity = parent.loginScreen;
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
    }
}
