/*
 * Runnable that shows an alert with the given message and a single OK button, whose listener
 * New_LD_Login_Screen$46$1 restores the login form and opens the change-password screen. If any
 * step throws, the exception is reported through MyApplication, and New_LD_Login_Screen$46$2 is
 * posted to the main looper to restore the form instead.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.obtanex.app.MyApplication;

class New_LD_Login_Screen$46 implements Runnable {
    public final String val$message;
    public final New_LD_Login_Screen loginScreen;


    public New_LD_Login_Screen$46(New_LD_Login_Screen loginScreen,String message) {

        this.loginScreen = loginScreen;
        this.val$message = message;
    }

    public void run() {
        try {
            AlertDialog aller = new AlertDialog.Builder(this.loginScreen, R.style.MyAlertDialogTheme).create();
            aller.setTitle("Alert");
            // Non-cancelable, so back or an outside touch cannot close it; the form is only
            // restored through the OK listener.
            aller.setCancelable(false);
            aller.setMessage(this.val$message);
            aller.setButton("OK", new New_LD_Login_Screen$46$1(this));
            // Nothing is shown once the activity is finishing.
            if (!this.loginScreen.isFinishing()) {
                aller.show();
                ((TextView) aller.findViewById(16908299)).setTypeface(ResourcesCompat.getFont(this.loginScreen.activity, R.font.times_new_roman));
            }
        } catch (Exception e) {
            MyApplication.getInstance().trackException(e);
            // Posted to the main looper with a 10 ms delay, so the UI reset runs on the UI thread.
            new Handler(Looper.getMainLooper()).postDelayed(new New_LD_Login_Screen$46$2(this), 10);
        }
    }
}
