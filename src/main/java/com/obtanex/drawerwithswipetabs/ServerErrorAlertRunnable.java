/*
 * Shows an alert over the task's activity with the message "Could not connect to Server please try
 * later", plus an OK button handled by ServerErrorOkListener. It builds and shows a dialog, so it
 * has to run on the UI thread.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.transition.AppUtils;

class ServerErrorAlertRunnable implements Runnable {
 public final ShortLongServiceCallTask task;

 public ServerErrorAlertRunnable(ShortLongServiceCallTask task) {
 this.task = task;
 }

 @Override
 public void run() {
 AlertDialog.Builder builder = new AlertDialog.Builder(task.activity, R.style.MyAlertDialogTheme);
 AlertDialog alertDialog = AppUtils.createAlertDialog(builder, "Alert", false, "Could not connect to Server please try later", R.drawable.spam);
 alertDialog.setButton("OK", new ServerErrorOkListener(this));
 alertDialog.show();

	// The font is applied after show() because the message TextView is only created once the
	// dialog is shown.
	Typeface typeface = ResourcesCompat.getFont(task.activity.activity, R.font.times_new_roman);
	TextView textView = alertDialog.findViewById(android.R.id.message);
	textView.setTypeface(typeface);
 }
}
