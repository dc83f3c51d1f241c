/*
 * OK-button listener for the no-records alert. It hides the progress bar and stops the
 * swipe-refresh spinner, reaching the report through two owner links.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.DialogInterface;
import android.view.View;

class GDNOSCOSTReport$8$1$1 implements DialogInterface.OnClickListener {
	public final GDNOSCOSTReport$8$1 owner;

	public GDNOSCOSTReport$8$1$1(GDNOSCOSTReport$8$1 owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.owner.report.progressBar.setVisibility(View.INVISIBLE);
		owner.owner.report.swipeRefreshLayout.setRefreshing(false);
	}
}
