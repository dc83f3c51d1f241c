/*
 * Opens a popup menu anchored to the clicked view, inflated from the user profile menu and
 * prepared through the report's onPrepareOptionsMenu.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;
import android.widget.PopupMenu;

class GDNOSCOSTReport$5 implements View.OnClickListener {
	public final GDNOSCOSTReport report;

	public GDNOSCOSTReport$5(GDNOSCOSTReport report) {
		this.report = report;
	}

	@Override
	public void onClick(View v) {
		PopupMenu popup = new PopupMenu(report, v);
		popup.getMenuInflater().inflate(R.menu.user_profile, popup.getMenu());
		report.onPrepareOptionsMenu(popup.getMenu());
		popup.show();
	}
}
