/*
 * Main-looper-style handler that, on message 1, wraps report.stockRows in a new CustAdaGDNOSCost,
 * installs it on the list and hides the progress bar.
 */
package com.obtanex.drawerwithswipetabs;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.obtanex.CustAdapter.CustAdaGDNOSCost;

class GDNOSCOSTReport$7 extends Handler {
	public final GDNOSCOSTReport report;

	public GDNOSCOSTReport$7(GDNOSCOSTReport report) {
		this.report = report;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			report.adapter = new CustAdaGDNOSCost(report, report.stockRows);
			report.listView.setAdapter(report.adapter);
			report.progressBar.setVisibility(View.INVISIBLE);
		}
	}
}
