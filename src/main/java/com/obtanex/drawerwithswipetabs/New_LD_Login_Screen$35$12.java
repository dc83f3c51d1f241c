/*
 * Runnable that the login task uses when the server cannot be reached. It shows a non-cancelable
 * alert with a two-line message, split by the embedded newline, and its OK listener restores the
 * form. An exception while building or showing the dialog is passed to trackException, and the
 * progress bars are then hidden by a runnable posted 10 ms later.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.obtanex.app.MyApplication;

class New_LD_Login_Screen$35$12 implements Runnable {
    public final LoginTask outer;

    public New_LD_Login_Screen$35$12(LoginTask outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        try {
            New_LD_Login_Screen screen = outer.loginScreen;
            AlertDialog.Builder builder = new AlertDialog.Builder(screen, R.style.MyAlertDialogTheme);
            AlertDialog dialog = builder.create();
            dialog.setTitle("Alert");
            // Without cancel, the user can only leave through OK, so the form is always re-enabled
            // when the dialog closes.
            dialog.setCancelable(false);
            dialog.setMessage("Server cannot be connected\nPlease Try Later");
            dialog.setButton("OK", new New_LD_Login_Screen$35$12$1(this));
            // The dialog is skipped entirely for a finishing activity.
            if (!screen.isFinishing()) {
                dialog.show();
                // The font is set on the message view after show() has inflated it.
                TextView messageView = (TextView) dialog.findViewById(android.R.id.message);
                Typeface font = ResourcesCompat.getFont(screen.activity, R.font.times_new_roman);
                messageView.setTypeface(font);
            }
        } catch (Exception e) {
            MyApplication.getInstance().trackException(e);
            Handler handler = new Handler(Looper.getMainLooper());
            New_LD_Login_Screen$35$12$2 hideProgress = new New_LD_Login_Screen$35$12$2(this);
            long delay = 10;
            handler.postDelayed(hideProgress, delay);
        }
    }
}
