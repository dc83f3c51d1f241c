/*
 * Handles message code 1 once a report file request has returned; all other codes are ignored. If
 * the reply stored in report.searchText contains "99", it takes the file name, builds
 * Constants.pdfUrl by appending it to Constants.pdf1stUrl, hides the spinner and passes the name
 * to a new DownloadDoc. Otherwise it shows a "Report Generation Failed" alert.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.obtanex.Common.Constants;
import com.obtanex.Common.DownloadDoc;

class PdfDownloadHandler extends Handler {
    private final GDNOSReport report;

    PdfDownloadHandler(GDNOSReport report) {
        this.report = report;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            // This test looks for "99" anywhere in the reply, which is broader than the "99~" test
            // in ReportResultTask.
            if (report.searchText.contains("99")) {
                // the file name follows the first '~' of the response
                String[] res = report.searchText.split("\\~");
                // The reply must contain a '~'. For example, "99~abc.pdf" gives pdfName "abc.pdf",
                // and pdfUrl becomes pdf1stUrl followed by "abc.pdf".
                Constants.pdfName = res[1];
                Constants.pdfUrl = Constants.pdf1stUrl + Constants.pdfName;
                report.progressBar.setVisibility(View.INVISIBLE);
                DownloadDoc doc = new DownloadDoc(report);
                doc.DownPdf(Constants.pdfName);
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(report, R.style.MyAlertDialogTheme).create();
                alertDialog.setTitle("Alert");
                // Because the alert cannot be cancelled, OK is the only way to close it, and OK is
                // where the spinner is hidden.
                alertDialog.setCancelable(false);
                alertDialog.setMessage("Report Generation Failed");
                alertDialog.setIcon(R.drawable.spam);
                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        report.progressBar.setVisibility(View.INVISIBLE);
                    }
                });
                alertDialog.show();
            }
        }
    }
}
