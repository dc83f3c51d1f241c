/*
 * Posted by LoginTask when the reply's message contains the locked-account text. It shows that
 * message in a non-cancelable dialog offering "Not Now" (LockedAccountAlertNotNow) and "Unlock
 * Now" (LockedAccountAlertUnlock). Both buttons re-enable the login form, and only Unlock Now
 * moves to another screen. If building or showing the dialog fails, the exception is tracked and
 * LockedAccountAlertReset is posted 10 ms later to hide the progress bars.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.obtanex.app.MyApplication;

class LockedAccountAlert implements Runnable {
    public final LoginTask loginTask;
    public final String message;


    public LockedAccountAlert(LoginTask loginTask, String message) {
        this.loginTask = loginTask;
        this.message = message;
    }

    @Override
    public void run() {
        try {
            AlertDialog alertDialog = new AlertDialog.Builder(loginTask.loginScreen,R.style.MyAlertDialogTheme).create();
            alertDialog.setTitle("Alert");
            alertDialog.setCancelable(false);
            alertDialog.setMessage(message);
            // The deprecated setButton fills the positive slot and setButton2 the negative one, so
            // Not Now takes the positive position.
            alertDialog.setButton("Not Now", new LockedAccountAlertNotNow(this));
            alertDialog.setButton2("Unlock Now", new LockedAccountAlertUnlock(this));
            if (!loginTask.loginScreen.isFinishing()) {
                alertDialog.show();
                // Styling happens after show(), because the message view is fetched from the shown
                // dialog. A failure here goes to the same catch as a failed show.
                TextView messageView = (TextView) alertDialog.findViewById(android.R.id.message);
                Typeface face = ResourcesCompat.getFont(loginTask.loginScreen.activity, R.font.times_new_roman);
                messageView.setTypeface(face);
            }
        } catch (Exception ex) {
            MyApplication.getInstance().trackException(ex);
            new Handler(Looper.getMainLooper()).postDelayed(new LockedAccountAlertReset(this), 10);
        }
    }
}
