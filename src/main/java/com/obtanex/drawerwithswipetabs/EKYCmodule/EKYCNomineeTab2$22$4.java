/*
 * Upload button of the image preview: when encodedDocuments holds anything, sets uploadRequested
 * and then calls uploadDocuments; with none encoded, the click does nothing.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.View;

class EKYCNomineeTab2$22$4 implements View.OnClickListener {
    public final EKYCNomineeTab2$22 owner;

    public EKYCNomineeTab2$22$4(EKYCNomineeTab2$22 owner) {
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
