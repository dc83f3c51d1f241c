/*
 * Cancel button of the PDF preview: clears the encoded documents and selected URIs; it neither
 * dismisses the dialog nor hides the progress bar.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.View;

class EKYCNomineeTab2$22$7 implements View.OnClickListener {
    public final EKYCNomineeTab2$22 owner;

    public EKYCNomineeTab2$22$7(EKYCNomineeTab2$22 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.nomineeTab.clearDocArrays();
        owner.nomineeTab.selectedUris.clear();
    }
}
