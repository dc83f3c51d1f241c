/*
 * Runs on the main looper when a PDF reply lacks "99~": it builds a dialog through
 * AppUtils.createAlertDialog from a themed builder on the activity, adds an OK button handled by
 * ReportFailedOkListener and shows it.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;

import androidx.transition.AppUtils;

class ReportFailedRunnable implements Runnable {
    public final PdfServiceRunnable pdfService;

    public ReportFailedRunnable(PdfServiceRunnable pdfService) {
        this.pdfService = pdfService;
    }

    @Override
    public void run() {
        AlertDialog dialog = AppUtils.createAlertDialog(new AlertDialog.Builder(pdfService.activity, R.style.MyAlertDialogTheme), "Alert",
                false, "Report Generation Failed", R.drawable.spam);
        dialog.setButton("OK", new ReportFailedOkListener(this));
        dialog.show();
    }
}
