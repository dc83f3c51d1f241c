/*
 * Page-change listener passed to the PDF load that ignores every page change.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

class EKYCNomineeTab2$40$2 implements OnPageChangeListener {

    @Override
    public void onPageChanged(int page, int pageCount) {

    }

    public EKYCNomineeTab2$40$2() {
    }
}
