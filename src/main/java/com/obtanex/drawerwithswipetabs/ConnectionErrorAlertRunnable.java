/*
 * Shows an alert over the task's activity with the message "Could not connect to server", plus an
 * OK button handled by ConnectionErrorOkListener. It builds and shows a dialog, so it has to run
 * on the UI thread.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.transition.AppUtils;

class ConnectionErrorAlertRunnable implements Runnable {
    public final ShortLongServiceCallTask task;

    public ConnectionErrorAlertRunnable(ShortLongServiceCallTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(task.activity, R.style.MyAlertDialogTheme);
        AlertDialog alertDialog = AppUtils.createAlertDialog(builder, "Alert", false, "Could not connect to server", R.drawable.spam);
        alertDialog.setButton("OK", new ConnectionErrorOkListener(this));
        alertDialog.show();

	// The message view exists only after show() has built the dialog, so the font is set after
	// show(). task.activity.activity is the self-reference that ShortLongTerm sets in onCreate.
	Typeface typeface = ResourcesCompat.getFont(task.activity.activity, R.font.times_new_roman);
	TextView textView = alertDialog.findViewById(android.R.id.message);
	textView.setTypeface(typeface);
    }
}
