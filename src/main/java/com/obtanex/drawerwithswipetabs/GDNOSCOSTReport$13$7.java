package com.obtanex.drawerwithswipetabs;

import android.widget.Toast;

class GDNOSCOSTReport$13$7 implements Runnable {
	public final GDNOSCOSTReport$13 owner;

	public GDNOSCOSTReport$13$7(GDNOSCOSTReport$13 owner) {
		this.owner = owner;
	}

	/**
	 * Posted to the main looper from fileHandler's general catch; 4 is View.INVISIBLE and 0 is
	 * Toast.LENGTH_SHORT.
	 */
	@Override
	public void run() {
		owner.report.progressBar.setVisibility(4);
		owner.report.swipeRefreshLayout.setRefreshing(false);
		Toast.makeText(owner.report, "java.net.SocketTimeoutException", 0).show();
	}
}
