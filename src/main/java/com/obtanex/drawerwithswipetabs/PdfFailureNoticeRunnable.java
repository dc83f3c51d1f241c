/*
 * Shows a non-cancelable "Report Generation Failed" alert, the same one pdfHandler in
 * UltimateTabOne builds. The progress bar stays visible until the user taps OK, whose listener
 * hides it.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;

class PdfFailureNoticeRunnable implements Runnable {
    final UltTabPdfServiceRunnable parent;

    PdfFailureNoticeRunnable(UltTabPdfServiceRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        AlertDialog alertDialog = new AlertDialog.Builder(parent.fragment.getActivity(),R.style.MyAlertDialogTheme).create();
        alertDialog.setTitle("Alert");
        alertDialog.setCancelable(false);
        alertDialog.setMessage("Report Generation Failed");
        alertDialog.setIcon(R.drawable.spam);
        alertDialog.setButton("OK", new PdfFailureOkListener(this));
        alertDialog.show();
    }
}
