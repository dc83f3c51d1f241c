/*
 * Main-thread handler for the PDF reply that PdfServiceRunnable stores in activity.responseText.
 * On message 1, a reply with a file name after '~' sets Constants.pdfName and pdfUrl and starts
 * DownloadDoc. Any other reply shows a "Report Generation Failed" alert, and other message codes
 * are ignored.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.obtanex.Common.Constants;
import com.obtanex.Common.DownloadDoc;

class PdfResultHandler extends Handler {
    public final UltimateDelReport activity;

    public PdfResultHandler(UltimateDelReport activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            // PdfServiceRunnable sends message 1 only for replies containing "99~", so for those
            // replies the contains test always passes and the split-length test decides.
            if (activity.responseText.contains("99") && activity.responseText.split("\\~").length > 1) {
                // The text after the first '~' is the file name, e.g. "99~r.pdf" gives "r.pdf". A
                // reply ending in "99~" splits to one element, because trailing empty strings are
                // dropped, so it is treated as a failed report.
                String[] actualValue = activity.responseText.split("\\~");
                Constants.pdfName = actualValue[1];
                // The URL is the prefix Constants.pdf1stUrl joined to the name, for example the
                // prefix followed by "r.pdf"; DownPdf receives only the name.
                Constants.pdfUrl = Constants.pdf1stUrl + Constants.pdfName;
                activity.progressBar.setVisibility(View.INVISIBLE);
                DownloadDoc downloadPdf = new DownloadDoc(activity);
                downloadPdf.DownPdf(Constants.pdfName);
            } else {
                // The alert is not cancelable, and its OK button only hides the progress bar.
                AlertDialog alert = new AlertDialog.Builder(activity, R.style.MyAlertDialogTheme).create();
                alert.setTitle("Alert");
                alert.setCancelable(false);
                alert.setMessage("Report Generation Failed");
                alert.setIcon(R.drawable.spam);
                alert.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        activity.progressBar.setVisibility(View.INVISIBLE);
                    }
                });
                alert.show();
            }
        }
    }
}
