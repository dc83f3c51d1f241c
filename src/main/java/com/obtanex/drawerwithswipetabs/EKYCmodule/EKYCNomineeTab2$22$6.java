/*
 * Upload button of the PDF preview, with the same rule as the image one: uploadRequested is set
 * and uploadDocuments runs only when encodedDocuments is non-empty.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.View;

class EKYCNomineeTab2$22$6 implements View.OnClickListener {
    public final EKYCNomineeTab2$22 owner;

    public EKYCNomineeTab2$22$6(EKYCNomineeTab2$22 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (owner.nomineeTab.encodedDocuments.size() > 0) {
            owner.nomineeTab.uploadRequested = true;
            owner.nomineeTab.uploadDocuments();
        }
    }
}
