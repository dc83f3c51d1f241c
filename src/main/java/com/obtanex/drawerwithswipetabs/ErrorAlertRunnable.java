/*
 * Shows the login screen's non-cancelable "Alert" dialog for a failed attempt, adding a retry
 * prompt to the message and wiring OK to ErrorAlertRunnableOkListener. If building, showing or
 * restyling the dialog throws, the exception is tracked and ErrorAlertRunnableFallback is posted
 * to the main looper to restore the login controls.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.obtanex.app.MyApplication;

class ErrorAlertRunnable implements Runnable {
    final New_LD_Login_Screen loginScreen;
    private final String message;

    ErrorAlertRunnable(New_LD_Login_Screen activity, String message) {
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
            // The suffix starts on its own line: a message "Invalid password" shows as "Invalid
            // password", then "Please try again" beneath it.
            dialog.setMessage(message + "\nPlease try again");
            dialog.setButton("OK", new ErrorAlertRunnableOkListener(this));
            // While the activity is finishing, the dialog is neither shown nor restyled, and no
            // fallback is posted.
            if (!activity.isFinishing()) {
                dialog.show();
                TextView msgView = dialog.findViewById(android.R.id.message);
                // Runs after show() so the message view exists; any exception here also leads to
                // the fallback path.
                msgView.setTypeface(ResourcesCompat.getFont(activity.activity, R.font.times_new_roman));
            }
        } catch (Exception e) {
            MyApplication.getInstance().trackException(e);
            // Showing the dialog failed; restore the login UI on the main thread
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new ErrorAlertRunnableFallback(this), 10);
        }
    }
}
