/*
 * Ends a login attempt when the server cannot be reached. The spinners are hidden first. Then the
 * user-id and password fields, the forgot-password link and the submit button are re-enabled so
 * the user can retry, and a short toast reports the failed connection.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;
import android.widget.Toast;

class New_LD_Login_Screen$35$3 implements Runnable {

    public final LoginTask this$1;

    public New_LD_Login_Screen$35$3(LoginTask parent) {
        this.this$1 = parent;
    }

    @Override
    public void run() {
        New_LD_Login_Screen.pbBar.setVisibility(View.INVISIBLE);
        if(this.this$1.loginScreen.otpLoginInProgress) {
            this.this$1.loginScreen.otpProgressBar.setVisibility(View.INVISIBLE);
        }

        New_LD_Login_Screen.txtUsrId.setEnabled(true);
        New_LD_Login_Screen.txtPwd.setEnabled(true);
        this.this$1.loginScreen.forgotPasswordLink.setEnabled(true);
        New_LD_Login_Screen.btnSubmit.setEnabled(true);
        Toast.makeText(this.this$1.loginScreen, "Could not connect to server..!!!", Toast.LENGTH_SHORT).show();
    }
}
