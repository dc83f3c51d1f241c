/*
 * Takes the stored report text from Constants.ConGDNOSRep, replaces each whole-word null and saves
 * the result in report.resultText. Non-empty text is passed to GDNOSReport.parseResponse. Empty
 * text instead leads, one second later on the main thread, to a "No records Found" alert whose OK
 * button resets the screen.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.transition.AppUtils;

import com.obtanex.Common.Constants;

class LoadReportRunnable implements Runnable {
    private final GDNOSReport report;

    LoadReportRunnable(GDNOSReport report) {
        this.report = report;
    }

    @Override
    public void run() {
        // Every whole-word "null" becomes "0.00" before parsing; longer words keep it. For
        // example, "a~null~b" becomes "a~0.00~b".
        String responseText = Constants.ConGDNOSRep.replaceAll("\\bnull\\b", "0.00");
        report.resultText = responseText;
        // The text can be empty only when ConGDNOSRep was empty, because the replacement only
        // lengthens the text: "null" becomes "0.00".
        if (report.resultText.equals("")) {
            // Posting to the main looper places the dialog work on the UI thread whichever thread
            // calls run, and the 1000 ms delay defers it.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(report, R.style.MyAlertDialogTheme);
                    AlertDialog alertDialog = AppUtils.createAlertDialog(dialog, "Alert", false, "No records Found", R.drawable.spam);

                    // OK hides the spinner, stops the pull-to-refresh indicator and disables the
                    // pdf and xls buttons, so an empty report cannot be shared.
                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            report.progressBar.setVisibility(View.INVISIBLE);
                            report.swipeRefresh.setRefreshing(false);
                            report.pdfButton.setEnabled(false);
                            report.xlsButton.setEnabled(false);
                        }
                    });
                    alertDialog.show();
                }
            }, 1000);
        } else {
            // Parsing runs on the same thread that called run; it is not posted to the main
            // looper.
            GDNOSReport.parseResponse(report, report.resultText);
        }
    }
}
