/*
 * Upload-button listener for the PDF preview. It sets uploadRequested and calls uploadDocuments
 * only when encodedDocuments is non-empty, the same way the image preview's upload works.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.View;

class EKYCNomineeTab3$22$6 implements View.OnClickListener {
    public final EKYCNomineeTab3$22 this$2;

    public EKYCNomineeTab3$22$6(EKYCNomineeTab3$22 this$2) {
        this.this$2 = this$2;
    }

    public void onClick(View v) {
        if (this.this$2.tab.encodedDocuments.size() > 0) {
            this.this$2.tab.uploadRequested = Boolean.TRUE;
            this.this$2.tab.uploadDocuments();
        }
    }
}
