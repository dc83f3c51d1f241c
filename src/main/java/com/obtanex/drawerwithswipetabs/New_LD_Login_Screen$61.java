/*
 * Shows the account-blocked alert on the login screen. Not Now is handled by
 * New_LD_Login_Screen$61$1 and Unlock Now by New_LD_Login_Screen$61$2. If building or showing the
 * alert throws, the error is tracked and New_LD_Login_Screen$61$3 is posted on the main looper to
 * restore the login UI instead.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.obtanex.app.MyApplication;

class New_LD_Login_Screen$61 implements Runnable {
    public final New_LD_Login_Screen this$0;

    public New_LD_Login_Screen$61(New_LD_Login_Screen screen) {
        this$0 = screen;
    }

    @Override
    public void run() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this$0, R.style.MyAlertDialogTheme);
            AlertDialog create = builder.create();
            create.setTitle("Alert");
            create.setMessage("You have reached your maximum login limit, due to security reason your account has been blocked. You can try to login tomorrow with your password. If you want to unblock your account, kindly verify your identity in Unblock my account section.");
            // The alert cannot be cancelled, so the user must pick one of the two buttons, and
            // each button resets the login UI.
            create.setCancelable(false);
            create.setButton(AlertDialog.BUTTON_POSITIVE, "Not Now", new New_LD_Login_Screen$61$1(this));
            create.setButton(AlertDialog.BUTTON_NEGATIVE, "Unlock Now", new New_LD_Login_Screen$61$2(this));
            if (!this$0.isFinishing()) {
                // enableUI runs only when the alert will actually be shown; on a finishing
                // activity neither happens.
                this$0.enableUI();
                create.show();
                ((TextView) create.findViewById(16908299)).setTypeface(ResourcesCompat.getFont(this$0.activity, R.font.times_new_roman));
            }
        } catch (Exception e) {
            MyApplication.getInstance().trackException(e);
            new Handler(Looper.getMainLooper()).postDelayed(new New_LD_Login_Screen$61$3(this), 10L);
        }
    }
}
