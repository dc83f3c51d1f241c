/*
 * Shows a non-cancelable "Alert" dialog with the given message and wires OK to
 * SuccessAlertOkListener, which sets UnlockValue and opens LDChangepassword. If building, showing
 * or restyling the dialog throws, the exception is tracked and SuccessAlertFallback is posted to
 * the main looper to restore the form.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.obtanex.app.MyApplication;

class SuccessAlertRunnable implements Runnable {
    final New_LD_Login_Screen loginScreen;
    private final String message;

    SuccessAlertRunnable(New_LD_Login_Screen activity, String message) {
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
            dialog.setButton("OK", new SuccessAlertOkListener(this));
            // While the activity is finishing, no dialog appears and no fallback runs, so nothing
            // leads on to the change-password screen.
            if (!activity.isFinishing()) {
                dialog.show();
                // Fetched after show() so the view exists; a null here throws into the catch.
                TextView msgView = dialog.findViewById(android.R.id.message);
                msgView.setTypeface(ResourcesCompat.getFont(activity.activity, R.font.times_new_roman));
            }
        } catch (Exception e) {
            MyApplication.getInstance().trackException(e);
            // Showing the dialog failed; restore the login UI on the main thread
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new SuccessAlertFallback(this), 10);
        }
    }
}
