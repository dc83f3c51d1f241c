/*
 * Page-change listener for the PDF view whose callback is empty, so page changes trigger nothing.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

class NewMainClass$18$2 implements OnPageChangeListener {

    public NewMainClass$18$2() {
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
    }
}
