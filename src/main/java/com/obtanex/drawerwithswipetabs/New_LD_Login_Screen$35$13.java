/*
 * Restores the login form after a failed attempt and shows a short generic error toast. It hides
 * the shared spinner, and also the OTP spinner when an OTP login is under way. It then re-enables
 * the submit button, both text fields and the forgot-password link.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;
import android.widget.Toast;

class New_LD_Login_Screen$35$13 implements Runnable {

    /**
     * The owning task supplies loginScreen, whose instance fields and context are used here;
     * pbBar, btnSubmit and the text fields are static on New_LD_Login_Screen.
     */
    public final LoginTask this$1;

    public New_LD_Login_Screen$35$13(LoginTask parent) {
        this.this$1 = parent;
    }

    @Override
    public void run() {
        // The spinners are hidden but keep their space in the layout.
        New_LD_Login_Screen.pbBar.setVisibility(View.INVISIBLE);
        if(this.this$1.loginScreen.otpLoginInProgress) {
            this.this$1.loginScreen.otpProgressBar.setVisibility(View.INVISIBLE);
        }

        New_LD_Login_Screen.btnSubmit.setEnabled(true);
        New_LD_Login_Screen.pbBar.setVisibility(View.INVISIBLE);
        if(this.this$1.loginScreen.otpLoginInProgress) {
            this.this$1.loginScreen.otpProgressBar.setVisibility(View.INVISIBLE);
        }

        New_LD_Login_Screen.txtUsrId.setEnabled(true);
        New_LD_Login_Screen.txtPwd.setEnabled(true);
        this.this$1.loginScreen.forgotPasswordLink.setEnabled(true);
        Toast.makeText(this.this$1.loginScreen, "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();
    }
}
