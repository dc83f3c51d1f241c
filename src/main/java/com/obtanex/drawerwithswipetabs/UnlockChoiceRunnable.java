/*
 * Offers the user a choice in a non-cancelable "Alert" dialog: "Not Now" runs
 * UnlockChoiceNotNowListener, which only restores the form, and "Unlock Now" runs
 * UnlockChoiceUnlockListener, which opens an unlock or password screen. If building, showing or
 * restyling the dialog throws, the exception is tracked and UnlockChoiceFallback is posted to the
 * main looper.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.obtanex.app.MyApplication;

class UnlockChoiceRunnable implements Runnable {
    final New_LD_Login_Screen loginScreen;
    private final String message;

    UnlockChoiceRunnable(New_LD_Login_Screen activity, String message) {
        this.loginScreen = activity;
        this.message = message;
    }

    @Override
    public void run() {
        New_LD_Login_Screen activity = loginScreen;
        try {
            final AlertDialog dialog = new AlertDialog.Builder(activity, R.style.MyAlertDialogTheme).create();
            dialog.setTitle("Alert");
            dialog.setCancelable(false);
            dialog.setMessage(message);
            // The deprecated numbered setters place "Not Now" in the positive button slot and
            // "Unlock Now" in the negative slot.
            dialog.setButton("Not Now", new UnlockChoiceNotNowListener(this));
            dialog.setButton2("Unlock Now", new UnlockChoiceUnlockListener(this));
            // While the activity is finishing, neither choice is offered and no fallback is
            // posted.
            if (!activity.isFinishing()) {
                dialog.show();
                // Styled after show() so the message view exists; a null view throws into the
                // catch.
                TextView msgView = dialog.findViewById(android.R.id.message);
                msgView.setTypeface(ResourcesCompat.getFont(activity.activity, R.font.times_new_roman));
            }
        } catch (Exception e) {
            MyApplication.getInstance().trackException(e);
            // Showing the dialog failed; restore the login UI on the main thread
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new UnlockChoiceFallback(this), 10);
        }
    }
}
