/*
 * Runnable that shows a non-cancelable account-blocked alert with a fixed message and two choices.
 * "Not Now" goes to the positive slot through setButton and New_LD_Login_Screen$51$1; "Unlock Now"
 * goes to the negative slot through setButton2 and New_LD_Login_Screen$51$2. Unlike its sibling
 * alerts, it takes no message argument. A failure is tracked through MyApplication, and
 * New_LD_Login_Screen$51$3 is posted to restore the form.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.obtanex.app.MyApplication;

class New_LD_Login_Screen$51 implements Runnable {
    public final New_LD_Login_Screen loginScreen;

    public New_LD_Login_Screen$51(New_LD_Login_Screen loginScreen)
    {
        this.loginScreen = loginScreen;
    }

    public void run() {
        try {
            AlertDialog aller = new AlertDialog.Builder(this.loginScreen, R.style.MyAlertDialogTheme).create();
            aller.setTitle("Alert");
            // The text is fixed here rather than passed into the constructor.
            aller.setMessage("You have reached your maximum login limit, due to security reason your account has been blocked. You can try to login tomorrow with your password. If you want to unblock your account, kindly verify your identity in Unblock my account section.");
            aller.setCancelable(false);
            aller.setButton("Not Now", new New_LD_Login_Screen$51$1(this));
            aller.setButton2("Unlock Now", new New_LD_Login_Screen$51$2(this));
            if (!this.loginScreen.isFinishing()) {
                // enableUI runs before the dialog appears, and again in whichever button handler
                // is pressed.
                this.loginScreen.enableUI();
                aller.show();
                ((TextView) aller.findViewById(16908299)).setTypeface(ResourcesCompat.getFont(this.loginScreen.activity, R.font.times_new_roman));
            }
        } catch (Exception e) {
            MyApplication.getInstance().trackException(e);
            // The fallback reset is posted to the main looper after 10 ms.
            new Handler(Looper.getMainLooper()).postDelayed(new New_LD_Login_Screen$51$3(this), 10);
        }
    }
}
