/*
 * OK handler of the "Report Generation Failed" dialog that ReportFailedRunnable shows; it hides
 * the progress bar of the activity behind that runnable's PdfServiceRunnable.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.DialogInterface;
import android.view.View;

class ReportFailedOkListener implements DialogInterface.OnClickListener {
    public final ReportFailedRunnable failedRunnable;

    public ReportFailedOkListener(ReportFailedRunnable failedRunnable) {
        this.failedRunnable = failedRunnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        failedRunnable.pdfService.activity.progressBar.setVisibility(View.INVISIBLE);
    }
}
