/*
 * OK-button listener for the generation-failed alert. It hides only the progress bar, leaving the
 * swipe-refresh state as it was.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.DialogInterface;
import android.view.View;

class GDNOSCOSTReport$9$1$1 implements DialogInterface.OnClickListener {
	public final GDNOSCOSTReport$9$1 owner;

	public GDNOSCOSTReport$9$1$1(GDNOSCOSTReport$9$1 owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.owner.report.progressBar.setVisibility(View.INVISIBLE);
	}
}
