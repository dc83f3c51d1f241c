/*
 * Runnable that shows a non-cancelable alert with the given message and two choices. "Not Now" is
 * passed to setButton, the positive slot, and handled by New_LD_Login_Screen$48$1; "Unlock Now"
 * goes to setButton2, the negative slot, and New_LD_Login_Screen$48$2. A failure is tracked
 * through MyApplication, and New_LD_Login_Screen$48$3 is posted to reset the form.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.obtanex.app.MyApplication;

class New_LD_Login_Screen$48 implements Runnable {
    public final New_LD_Login_Screen loginScreen;
    public final String val$message;

    public New_LD_Login_Screen$48(New_LD_Login_Screen loginScreen,String message)
    {
        this.loginScreen = loginScreen;
        this.val$message = message;
    }

    public void run() {
        try {
            AlertDialog aller = new AlertDialog.Builder(this.loginScreen, R.style.MyAlertDialogTheme).create();
            aller.setTitle("Alert");
            // Without cancel, one of the two buttons must be pressed, so one of their listeners
            // always runs once the dialog is shown.
            aller.setCancelable(false);
            aller.setMessage(this.val$message);
            aller.setButton("Not Now", new New_LD_Login_Screen$48$1(this));
            aller.setButton2("Unlock Now", new New_LD_Login_Screen$48$2(this));
            // Showing is skipped while the activity is finishing.
            if (!this.loginScreen.isFinishing()) {
                aller.show();
                ((TextView) aller.findViewById(16908299)).setTypeface(ResourcesCompat.getFont(this.loginScreen.activity, R.font.times_new_roman));
            }
        } catch (Exception e) {
            MyApplication.getInstance().trackException(e);
            // The reset runs 10 ms later on the main looper.
            new Handler(Looper.getMainLooper()).postDelayed(new New_LD_Login_Screen$48$3(this), 10);
        }
    }
}
