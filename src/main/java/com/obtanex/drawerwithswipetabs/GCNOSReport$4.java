/*
 * Reads the export reply text from the activity's res field when message 1 arrives on the main
 * thread. A reply containing "99" yields a file name, which is stored with its full address in
 * Constants; the progress bar is then hidden and DownloadDoc.DownPdf fetches the file. Any other
 * reply shows a non-cancelable "Report Generation Failed" alert whose OK hides the progress bar.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.obtanex.Common.Constants;
import com.obtanex.Common.DownloadDoc;

/**
 * Main-thread handler for the export reply held in res; only message 1 is acted on.
 */
class GCNOSReport$4 extends Handler {
	public final GCNOSReport report;

	public GCNOSReport$4(final GCNOSReport report) {
		this.report = report;
	}

	@Override
	public void handleMessage(final Message message) {
		if (message.what == 1) {
			// a response containing "99" carries the generated file name after '~'
			if (this.report.res.contains("99")) {
                // Split has no limit here. "99~GCNOS.pdf" gives "GCNOS.pdf", but a reply of just
                // "99" has no index 1 and throws.
                Constants.pdfName = this.report.res.split("\\~")[1];
				// The base address and the name are joined with no separator inserted.
				Constants.pdfUrl = Constants.pdf1stUrl + Constants.pdfName;
				this.report.pb.setVisibility(View.INVISIBLE);
				new DownloadDoc(this.report).DownPdf(Constants.pdfName);
			} else {
				final AlertDialog create = new AlertDialog.Builder(this.report, R.style.MyAlertDialogTheme).create();
				create.setTitle("Alert");
				create.setCancelable(false);
				create.setMessage("Report Generation Failed");
				create.setIcon(R.drawable.spam);
				create.setButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialogInterface, final int n) {
						GCNOSReport$4.this.report.pb.setVisibility(View.INVISIBLE);
					}
				});
				create.show();
			}
		}
	}
}
