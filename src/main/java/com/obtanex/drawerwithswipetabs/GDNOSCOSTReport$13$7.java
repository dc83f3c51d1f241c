/*
 * Hides the report's progress bar, stops the swipe-refresh spinner and shows a short toast with a
 * fixed text, clearing the loading state on the main thread.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;
import android.widget.Toast;

class GDNOSCOSTReport$13$7 implements Runnable {
	public final GDNOSCOSTReport$13 owner;

	public GDNOSCOSTReport$13$7(GDNOSCOSTReport$13 owner) {
		this.owner = owner;
	}

	/**
	 * Posted to the main looper from fileHandler's general catch.
	 */
	@Override
	public void run() {
		owner.report.progressBar.setVisibility(View.INVISIBLE);
		owner.report.swipeRefreshLayout.setRefreshing(false);
		Toast.makeText(owner.report, "java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();
	}
}
