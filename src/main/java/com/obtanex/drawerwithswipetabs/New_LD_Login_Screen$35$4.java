/*
 * Shows a non-cancelable alert on the login screen saying the account is blocked after too many
 * logins. The two buttons pass control on: New_LD_Login_Screen$35$4$1 only restores the form,
 * while New_LD_Login_Screen$35$4$2 saves the user id and opens an unlock or forgot-password
 * screen.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.obtanex.app.MyApplication;

class New_LD_Login_Screen$35$4 implements Runnable {

    public final LoginTask this$1;

    public New_LD_Login_Screen$35$4(LoginTask parent) {
        this.this$1 = parent;
    }

    @Override
    public void run() {
        try {
            AlertDialog dialog = (new AlertDialog.Builder(this.this$1.loginScreen, R.style.MyAlertDialogTheme)).create();
            dialog.setTitle("Alert");
            dialog.setMessage("You have reached your maximum login limit, due to security reason your account has been blocked. You can try to login tomorrow with your password. If you want to unblock your account, kindly verify your identity in Unblock my account section.");
            // Back presses and outside taps cannot close the dialog, so one of the two buttons
            // must run before the form is enabled again.
            dialog.setCancelable(false);
            dialog.setButton("Not Now", new New_LD_Login_Screen$35$4$1(this));
            dialog.setButton2("Unlock Now", new New_LD_Login_Screen$35$4$2(this));
            // The dialog is shown only while the activity is not finishing. findViewById finds the
            // message view only after show() has built the dialog's views.
            if(!this.this$1.loginScreen.isFinishing()) {
                dialog.show();
                TextView textView2 = (TextView) dialog.findViewById(android.R.id.message);
                textView2.setTypeface(ResourcesCompat.getFont(this.this$1.loginScreen.activity, R.font.times_new_roman));
            }
        } catch (Exception e) {
            // Any failure while the dialog is built or shown is tracked. The spinners alone are
            // hidden 10 ms later on the main looper.
            MyApplication.getInstance().trackException(e);
            (new Handler(Looper.getMainLooper())).postDelayed(new New_LD_Login_Screen$35$4$3(this), 10L);
        }

    }
}
