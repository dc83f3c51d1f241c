/*
 * Shows a non-cancelable alert on the login screen with the caller's message, unchanged. Its OK
 * button runs New_LD_Login_Screen$35$6$1, which clears the form and opens LDChangepassword. If
 * building or showing fails, the exception is tracked and only the spinners are hidden 10 ms
 * later.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.obtanex.app.MyApplication;

class New_LD_Login_Screen$35$6 implements Runnable {

    public final LoginTask this$1;

    public final String val$message;

    public New_LD_Login_Screen$35$6(LoginTask parent, String message) {
        this.this$1 = parent;
        this.val$message = message;
    }

    @Override
    public void run() {
        try {
            AlertDialog dialog = (new AlertDialog.Builder(this.this$1.loginScreen, R.style.MyAlertDialogTheme)).create();
            dialog.setTitle("Alert");
            dialog.setCancelable(false);
            dialog.setMessage(this.val$message);
            dialog.setButton("OK", new New_LD_Login_Screen$35$6$1(this));
            // The dialog is shown only while the activity is not finishing. The message view can
            // be found only after show(), so the font is applied after that call.
            if(!this.this$1.loginScreen.isFinishing()) {
                dialog.show();
                TextView textView2 = (TextView) dialog.findViewById(android.R.id.message);
                textView2.setTypeface(ResourcesCompat.getFont(this.this$1.loginScreen.activity, R.font.times_new_roman));
            }
        } catch (Exception e) {
            MyApplication.getInstance().trackException(e);
            (new Handler(Looper.getMainLooper())).postDelayed(new New_LD_Login_Screen$35$6$2(this), 10L);
        }

    }
}
