/*
 * Shows a "Report Generation Failed" alert, which cannot be cancelled, on the report held by a
 * GlobalNetOutstandingTask. Its OK listener, GDNOSCOSTReport$9$1$1, hides the progress bar.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;

import androidx.transition.AppUtils;

class GDNOSCOSTReport$9$1 implements Runnable {
	public final GlobalNetOutstandingTask owner;

	public GDNOSCOSTReport$9$1(GlobalNetOutstandingTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		AlertDialog alertDialog2 = AppUtils.createAlertDialog(new AlertDialog.Builder(owner.report, R.style.MyAlertDialogTheme), "Alert", false, "Report Generation Failed", R.drawable.spam);
		alertDialog2.setButton("OK", new GDNOSCOSTReport$9$1$1(this));
		alertDialog2.show();
	}
}
