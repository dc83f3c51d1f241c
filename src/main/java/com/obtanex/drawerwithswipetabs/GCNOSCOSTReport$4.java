/*
 * Handler that acts on message code 1 by reading report.filterText. If that text marks a ready
 * file, it starts the download through DownloadDoc; otherwise it shows a non-cancelable "Report
 * Generation Failed" alert. Other message codes are ignored.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.obtanex.Common.Constants;
import com.obtanex.Common.DownloadDoc;

class GCNOSCOSTReport$4 extends Handler {

    public final GCNOSCOSTReport report;

    public GCNOSCOSTReport$4(GCNOSCOSTReport gcnoscostreport) {
        // The no-argument Handler constructor binds to the looper of the thread that creates this
        // object, so handleMessage runs on that thread.
        super();
        this.report = gcnoscostreport;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 1) {
            // A filterText whose first '~' field is "99" counts as ready, and its second '~' field is
            // the file name: "99~abc.pdf" gives "abc.pdf".
            String[] fields = report.filterText.split("\\~");
            if (fields.length > 1 && fields[0].trim().equals("99") && !fields[1].isEmpty()) {
                Constants.pdfName = fields[1];
                // No separator is added between the two parts, so "x/" and "abc.pdf" give
                // "x/abc.pdf".
                Constants.pdfUrl = (new StringBuilder()).append(Constants.pdf1stUrl).append(Constants.pdfName).toString();
                report.progressBar.setVisibility(View.INVISIBLE);
                (new DownloadDoc(report)).DownPdf(Constants.pdfName);
            } else {
                // In this branch the progress bar stays visible until OK is pressed.
                android.app.AlertDialog alertdialog = (new android.app.AlertDialog.Builder(report, R.style.MyAlertDialogTheme)).create();
                alertdialog.setTitle("Alert");
                alertdialog.setCancelable(false);
                alertdialog.setMessage("Report Generation Failed");
                alertdialog.setIcon(R.drawable.spam);
                alertdialog.setButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialoginterface, int i) {
                        report.progressBar.setVisibility(View.INVISIBLE);
                    }

                });
                alertdialog.show();
            }
        }
    }
}
