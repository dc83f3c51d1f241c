/*
 * Shows a "No records Found" alert that cannot be cancelled. GDNOSCOSTReport$8 posts it one second
 * after an empty response, and its OK button clears the loading indicators.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;

import androidx.transition.AppUtils;

class GDNOSCOSTReport$8$1 implements Runnable {
	public final GDNOSCOSTReport$8 owner;

	public GDNOSCOSTReport$8$1(GDNOSCOSTReport$8 owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		AlertDialog alertDialog2 = AppUtils.createAlertDialog(new AlertDialog.Builder(owner.report, R.style.MyAlertDialogTheme), "Alert", false, "No records Found", R.drawable.spam);
		alertDialog2.setButton("OK", new GDNOSCOSTReport$8$1$1(this));
		alertDialog2.show();
	}
}
