/*
 * Page-change listener with an empty body, so page changes in the PDF loaded with a password
 * trigger nothing.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

class NewKycActivity$21$2 implements OnPageChangeListener {



    public NewKycActivity$21$2() {
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
    }
}
