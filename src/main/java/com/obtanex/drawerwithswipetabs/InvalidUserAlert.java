/*
 * Posted by LoginTask when the message part of the server reply is exactly "Invalid User ID". It
 * shows that message in a non-cancelable dialog with a single OK button handled by
 * New_LD_Login_Screen$35$8$1. If building or showing the dialog throws, the exception is tracked
 * and New_LD_Login_Screen$35$8$2 is posted 10 ms later.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.obtanex.app.MyApplication;

class InvalidUserAlert implements Runnable {
    public final LoginTask loginTask;
    /**
     * The text after the first "~" of the server reply, shown unchanged as the dialog message.
     */
    public final String message;

    public InvalidUserAlert(LoginTask loginTask, String message) {
        this.loginTask = loginTask;
        this.message = message;
    }

    @Override
    public void run() {
        try {
            AlertDialog alertDialog = new AlertDialog.Builder(loginTask.loginScreen,R.style.MyAlertDialogTheme).create();
            alertDialog.setTitle("Alert");
            alertDialog.setCancelable(false);
            alertDialog.setMessage(message);
            alertDialog.setButton("OK", new New_LD_Login_Screen$35$8$1(this));
            // When the login activity is finishing, the dialog is skipped and the fallback
            // runnable is not posted either.
            if (!loginTask.loginScreen.isFinishing()) {
                alertDialog.show();
                // The message view is looked up only after show(). A null result makes setTypeface
                // throw into the catch below, which then posts the fallback.
                TextView messageView = (TextView) alertDialog.findViewById(android.R.id.message);
                Typeface face = ResourcesCompat.getFont(loginTask.loginScreen.activity, R.font.times_new_roman);
                messageView.setTypeface(face);
            }
        } catch (Exception ex) {
            MyApplication.getInstance().trackException(ex);
            new Handler(Looper.getMainLooper()).postDelayed(new New_LD_Login_Screen$35$8$2(this), 10);
        }
    }
}
