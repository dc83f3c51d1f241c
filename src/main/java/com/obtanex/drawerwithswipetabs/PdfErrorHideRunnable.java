/*
 * Hides the progress bar and stops the swipe spinner of the activity behind a PdfServiceRunnable,
 * which posts it when its call throws a NullPointerException.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;

class PdfErrorHideRunnable implements Runnable {
    public final PdfServiceRunnable pdfService;

    public PdfErrorHideRunnable(PdfServiceRunnable pdfService) {
        this.pdfService = pdfService;
    }

    @Override
    public void run() {
        pdfService.activity.progressBar.setVisibility(View.INVISIBLE);
        pdfService.activity.swipeRefresh.setRefreshing(false);
    }
}
