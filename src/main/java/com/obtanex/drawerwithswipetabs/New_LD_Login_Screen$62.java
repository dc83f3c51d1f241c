/*
 * Shows a non-cancelable login-failure alert carrying the captured message; its OK button resets
 * and clears the login form through New_LD_Login_Screen$62$1. Errors are tracked, and
 * New_LD_Login_Screen$62$2 is posted 10 ms later to unblock the UI.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.obtanex.app.MyApplication;

class New_LD_Login_Screen$62 implements Runnable {
    public final New_LD_Login_Screen this$0;
    /**
     * Message captured when the runnable is created. It is shown with a Please try again line
     * appended, so Invalid password becomes two lines.
     */
    public final String val$message;

    public New_LD_Login_Screen$62(New_LD_Login_Screen screen, String message) {
        this.this$0 = screen;
        this.val$message = message;
    }

    @Override
    public void run() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this$0, R.style.MyAlertDialogTheme);
            AlertDialog create = builder.create();
            create.setTitle("Alert");
            create.setCancelable(false);
            create.setMessage(this.val$message + "\nPlease try again");
            create.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new New_LD_Login_Screen$62$1(this));
            if (!this$0.isFinishing()) {
                create.show();
                ((TextView) create.findViewById(16908299)).setTypeface(ResourcesCompat.getFont(this$0.activity, R.font.times_new_roman));
            }
        } catch (Exception e) {
            MyApplication.getInstance().trackException(e);
            new Handler(Looper.getMainLooper()).postDelayed(new New_LD_Login_Screen$62$2(this), 10L);
        }
    }
}
