/*
 * Dismiss listener whose onDismiss does nothing, so dismissal has no extra effect.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.DialogInterface;

class GDNOSCOSTReport$14 implements DialogInterface.OnDismissListener {
	public GDNOSCOSTReport$14() {
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
	}
}
