/*
 * Cancel button of the image preview: drops the encoded documents and the selected URIs, closes
 * the preview dialog and hides the progress bar.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.View;

class EKYCNomineeTab2$22$5 implements View.OnClickListener {
    public final EKYCNomineeTab2$22 owner;

    public EKYCNomineeTab2$22$5(EKYCNomineeTab2$22 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.nomineeTab.clearDocArrays();
        owner.nomineeTab.selectedUris.clear();
        owner.nomineeTab.dialog.dismiss();
        owner.nomineeTab.progressBar.setVisibility(View.INVISIBLE);
    }
}
