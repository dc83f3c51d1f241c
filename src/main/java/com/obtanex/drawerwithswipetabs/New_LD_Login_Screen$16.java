/*
 * Runnable that shows a cancelable, themed alert reporting an invalid username or password.
 * Pressing OK runs the form-reset listener.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

class New_LD_Login_Screen$16 implements Runnable {
    public final New_LD_Login_Screen screen;

    public New_LD_Login_Screen$16(New_LD_Login_Screen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(screen, R.style.MyAlertDialogTheme);
        AlertDialog dialog = builder.create();
        dialog.setTitle("Alert");
        dialog.setMessage("Invalid Username or password");
        dialog.setButton("OK", new New_LD_Login_Screen$16$1(this));
        // The dialog is only shown when the activity is not finishing.
        if (!screen.isFinishing()) {
            dialog.show();
            // The message TextView can be found only once show() has built the dialog's views.
            TextView messageView = (TextView) dialog.findViewById(android.R.id.message);
            messageView.setTypeface(ResourcesCompat.getFont(screen.activity, R.font.times_new_roman));
        }
    }
}
