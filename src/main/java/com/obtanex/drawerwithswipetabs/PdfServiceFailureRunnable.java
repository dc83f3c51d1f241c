/*
 * Stops both progress indicators, the bar and the swipe-refresh spinner, of the fragment that owns
 * the UltTabPdfServiceRunnable passed in.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;

class PdfServiceFailureRunnable implements Runnable {
    private final UltTabPdfServiceRunnable parent;

    PdfServiceFailureRunnable(UltTabPdfServiceRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.fragment.progressBar.setVisibility(View.INVISIBLE);
        parent.fragment.swipeRefresh.setRefreshing(false);
    }
}
