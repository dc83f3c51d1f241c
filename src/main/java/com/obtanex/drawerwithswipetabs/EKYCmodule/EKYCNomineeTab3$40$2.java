/*
 * Page-change listener with an empty body, so page changes during the password check are ignored.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

class EKYCNomineeTab3$40$2 implements OnPageChangeListener {
    public EKYCNomineeTab3$40$2() {
    }

    public void onPageChanged(int page, int pageCount) {
    }
}
