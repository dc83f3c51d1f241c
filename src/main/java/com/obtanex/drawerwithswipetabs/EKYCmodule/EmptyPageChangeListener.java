/*
 * Page-change listener for the PDF viewer that ignores every page and page-count update.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

class EmptyPageChangeListener implements OnPageChangeListener {
    @Override
    public void onPageChanged(int page, int pageCount) {
    }
}
