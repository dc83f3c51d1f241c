/*
 * Shows a themed "Alert" dialog that the user cannot cancel, with the captured message and two
 * choices. "Not Now" (New_LD_Login_Screen$66$1) just restores the form. "Unlock Now"
 * (New_LD_Login_Screen$66$2) saves the user id and moves on to ForgetPassword or UnlockAcc.
 * Failures are reported and New_LD_Login_Screen$66$3 is posted to restore the screen.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.obtanex.app.MyApplication;

class New_LD_Login_Screen$66 implements Runnable {
    public final New_LD_Login_Screen this$0;
    public final String val$message;

    @Override
    public void run() {
        try {
            AlertDialog ad = new AlertDialog.Builder(this$0, R.style.MyAlertDialogTheme).create();
            ad.setTitle("Alert");
            ad.setCancelable(false);
            ad.setMessage(val$message);
            // The setButton and setButton2 forms place these as the dialog's positive and negative
            // buttons respectively.
            ad.setButton("Not Now", new New_LD_Login_Screen$66$1(this));
            ad.setButton2("Unlock Now", new New_LD_Login_Screen$66$2(this));
            if (!this$0.isFinishing()) {
                ad.show();
                TextView textView = (TextView) ad.findViewById(android.R.id.message);
                textView.setTypeface(ResourcesCompat.getFont(this$0.activity, R.font.times_new_roman));
            }
        } catch (Exception ex) {
            MyApplication.getInstance().trackException(ex);
            new Handler(Looper.getMainLooper()).postDelayed(new New_LD_Login_Screen$66$3(this), 10);
        }
    }

    public New_LD_Login_Screen$66(final New_LD_Login_Screen this$0, final String val$message) {
        this.this$0 = this$0;
        this.val$message = val$message;
    }
}
