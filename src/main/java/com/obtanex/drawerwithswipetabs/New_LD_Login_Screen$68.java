/*
 * Shows a themed "Alert" dialog that the user cannot cancel, with the fixed text "Invalid Username
 * or Password". Because no message is captured, the constructor takes only the activity. OK runs
 * New_LD_Login_Screen$68$1, which clears both fields. Any failure is reported and
 * New_LD_Login_Screen$68$2 is posted to restore the screen.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.obtanex.app.MyApplication;

class New_LD_Login_Screen$68 implements Runnable {
    public final New_LD_Login_Screen this$0;

    @Override
    public void run() {
        try {
            AlertDialog ad = new AlertDialog.Builder(this$0, R.style.MyAlertDialogTheme).create();
            ad.setTitle("Alert");
            ad.setCancelable(false);
            ad.setMessage("Invalid Username or Password");
            ad.setButton("OK", new New_LD_Login_Screen$68$1(this));
            // Skipping show() while the activity is finishing also skips the font change below.
            if (!this$0.isFinishing()) {
                ad.show();
                TextView textView = (TextView) ad.findViewById(android.R.id.message);
                textView.setTypeface(ResourcesCompat.getFont(this$0.activity, R.font.times_new_roman));
            }
        } catch (Exception ex) {
            MyApplication.getInstance().trackException(ex);
            new Handler(Looper.getMainLooper()).postDelayed(new New_LD_Login_Screen$68$2(this), 10);
        }
    }

    public New_LD_Login_Screen$68(final New_LD_Login_Screen this$0) {
        this.this$0 = this$0;
    }
}
