/*
 * Handles message 1 on the main thread once report data is loaded. It formats TotalPRofitLoss with
 * the activity's formatter into txtlblprof, then builds a new CustAdaGCNOS over arlGCList and
 * attaches it to the list. Finally it hides the progress bar. The new adapter replaces ca, the one
 * the search watcher GCNOSReport$6 filters.
 */
package com.obtanex.drawerwithswipetabs;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.obtanex.CustAdapter.CustAdaGCNOS;

class GCNOSReport$7 extends Handler {
	public final GCNOSReport report;

	public GCNOSReport$7(final GCNOSReport report) {
		this.report = report;
	}

	@Override
	public void handleMessage(final Message message) {
		if (message.what == 1) {
			final String format = this.report.df.format(this.report.TotalPRofitLoss);
			this.report.txtlblprof.setText(format);
			this.report.ca = new CustAdaGCNOS(this.report, this.report.arlGCList);
			this.report.li.setAdapter(this.report.ca);
			this.report.pb.setVisibility(View.INVISIBLE);
		}
	}
}
