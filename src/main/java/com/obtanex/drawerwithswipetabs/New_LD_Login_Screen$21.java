/*
 * Runnable that shows a themed alert reporting invalid credentials. Its OK button resets the login
 * form.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

class New_LD_Login_Screen$21 implements Runnable {
    public final New_LD_Login_Screen screen;

    public New_LD_Login_Screen$21(New_LD_Login_Screen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(screen, R.style.MyAlertDialogTheme);
        AlertDialog dialog = builder.create();
        dialog.setTitle("Alert");
        dialog.setMessage("Invalid Username or password");
        dialog.setButton("OK", new New_LD_Login_Screen$21$1(this));
        // Because the dialog cannot be cancelled, the user can leave it only through OK. That
        // always runs the reset before another attempt.
        dialog.setCancelable(false);
        // Showing the dialog is skipped while the activity is finishing.
        if (!screen.isFinishing()) {
            dialog.show();
            // The font goes on the message view after show(), since that view does not exist
            // earlier.
            TextView messageView = (TextView) dialog.findViewById(android.R.id.message);
            Typeface font = ResourcesCompat.getFont(screen.activity, R.font.times_new_roman);
            messageView.setTypeface(font);
        }
    }
}
