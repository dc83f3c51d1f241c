/*
 * Negative-button listener that only cancels the dialog, leaving the report untouched.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.DialogInterface;

class GDNOSCOSTReport$3$1 implements DialogInterface.OnClickListener {
	public GDNOSCOSTReport$3$1() {
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}
}
