/*
 * Page-change listener whose callback does nothing, so page changes in the password preview are
 * ignored.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

class EKYCNomineeTab1$40$2 implements OnPageChangeListener {

    public EKYCNomineeTab1$40$2() {
    }

    @Override
    public void onPageChanged(int page, int pageCount) {

    }
}
