/*
 * Handler for message 1 after a report-file request, with other message codes ignored. If
 * report.searchText contains "99", it takes the second '~' field as the file name and builds
 * Constants.pdfUrl from pdf1stUrl. It then hides the progress bar and downloads through
 * DownloadDoc. Otherwise it shows a "Report Generation Failed" alert that cannot be cancelled.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.obtanex.Common.Constants;
import com.obtanex.Common.DownloadDoc;

class GDNOSCOSTReport$4 extends Handler {
	public final GDNOSCOSTReport report;

	public GDNOSCOSTReport$4(GDNOSCOSTReport report) {
		this.report = report;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			if (report.searchText.contains("99")) {
				// For "99~abc.pdf" this gives "abc.pdf". Text containing "99" but no '~' makes
				// index 1 throw ArrayIndexOutOfBoundsException.
				Constants.pdfName = report.searchText.split("\\~")[1];
				Constants.pdfUrl = Constants.pdf1stUrl + Constants.pdfName;
				report.progressBar.setVisibility(View.INVISIBLE);
				new DownloadDoc(report).DownPdf(Constants.pdfName);
			} else {
				AlertDialog alertDialog2 = new AlertDialog.Builder(report, R.style.MyAlertDialogTheme).create();
				alertDialog2.setTitle("Alert");
				alertDialog2.setCancelable(false);
				alertDialog2.setMessage("Report Generation Failed");
				alertDialog2.setIcon(R.drawable.spam);
				alertDialog2.setButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						report.progressBar.setVisibility(View.INVISIBLE);
					}
				});
				alertDialog2.show();
			}
		}
	}
}
