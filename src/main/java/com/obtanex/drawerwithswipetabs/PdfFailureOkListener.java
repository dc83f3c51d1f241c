/*
 * OK button of the report-failure alert. It reaches the fragment through the alert's runnable and
 * that runnable's UltTabPdfServiceRunnable, and it only hides the progress bar.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.DialogInterface;
import android.view.View;

class PdfFailureOkListener implements DialogInterface.OnClickListener {
    private final PdfFailureNoticeRunnable parent;

    PdfFailureOkListener(PdfFailureNoticeRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        parent.parent.fragment.progressBar.setVisibility(View.INVISIBLE);
    }
}
