package com.obtanex.drawerwithswipetabs;

import android.os.Handler;
import android.os.Looper;

import com.obtanex.Common.Constants;

class GDNOSCOSTReport$8 implements Runnable {
	public final GDNOSCOSTReport report;

	public GDNOSCOSTReport$8(GDNOSCOSTReport report) {
		this.report = report;
	}

	@Override
	public void run() {
		// Whole-word "null" becomes "0.00" before parsing, so "x~null~" becomes "x~0.00~".
		// An empty result means no records.
		report.pendingSymbol = Constants.ConGDNOSRep.replaceAll("\\bnull\\b", "0.00");
		if (report.pendingSymbol.equals("")) {
			new Handler(Looper.getMainLooper()).postDelayed(new GDNOSCOSTReport$8$1(this), 1000);
		} else {
			GDNOSCOSTReport.parseResponse(report, report.pendingSymbol);
		}
	}
}
