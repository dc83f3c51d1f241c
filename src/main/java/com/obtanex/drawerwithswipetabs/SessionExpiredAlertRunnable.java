/*
 * Shows an alert over the task's activity that carries the caller-supplied message, plus an OK
 * button handled by SessionExpiredOkListener. The message is passed in rather than fixed, so this
 * runnable can show any text.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.transition.AppUtils;

class SessionExpiredAlertRunnable implements Runnable {
    public final ShortLongServiceCallTask task;
    public final String message;

    public SessionExpiredAlertRunnable(ShortLongServiceCallTask task, String message) {
        this.task = task;
        this.message = message;
    }

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(task.activity, R.style.MyAlertDialogTheme);
        // createBaseDialog takes no message or icon, so both are set on the dialog here before
        // show().
        AlertDialog alertDialog = AppUtils.createBaseDialog(builder, "Alert", false);
        alertDialog.setMessage(message);
        alertDialog.setIcon(R.drawable.spam);
        alertDialog.setButton("OK", new SessionExpiredOkListener(this));
        alertDialog.show();

	// The font is applied after show() because the message view does not exist before then.
	Typeface typeface = ResourcesCompat.getFont(task.activity.activity, R.font.times_new_roman);
	TextView textView = alertDialog.findViewById(android.R.id.message);
	textView.setTypeface(typeface);
    }
}
