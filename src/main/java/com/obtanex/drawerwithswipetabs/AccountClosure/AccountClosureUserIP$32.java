/*
 * Shows a non-cancelable alert with the given message and an OK button handled by
 * AccountClosureUserIP$32$1, with a custom font on the message text. If any step throws, it posts
 * AccountClosureUserIP$32$2 on the main looper 100 ms later. That task clears the not-touchable
 * flag and hides the progress bar, so the screen does not stay locked.
 */
package com.obtanex.drawerwithswipetabs.AccountClosure;

import android.app.AlertDialog;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.obtanex.drawerwithswipetabs.R;

class AccountClosureUserIP$32 implements Runnable {
    public final AccountClosureUserIP activity;
    public final String message;

    public AccountClosureUserIP$32(AccountClosureUserIP activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        try {
            AlertDialog alert = (new AlertDialog.Builder(this.activity, R.style.MyAlertDialogTheme)).create();
            alert.setTitle("Alert");
            alert.setCancelable(false);
            alert.setMessage(this.message);
            alert.setIcon(R.drawable.spam);
            alert.setButton("OK", new AccountClosureUserIP$32$1(this));
            alert.show();
            // The message view is looked up only after show(), because the dialog builds its
            // content views when it is shown.
            TextView alertMsg = alert.findViewById(android.R.id.message);
            Typeface face = ResourcesCompat.getFont(this.activity.activity, R.font.times_new_roman);
            alertMsg.setTypeface(face);
        } catch (Exception e) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new AccountClosureUserIP$32$2(this), 100L);
        }

    }
}
