/*
 * Click handler that hides the signature file label, drops the first stored signature document and
 * clears the camera file name.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.view.View;

import com.obtanex.Common.Constants;

class RemoveSignatureClickListener implements View.OnClickListener {
    public RemoveSignatureClickListener() {
    }

    @Override
    public void onClick(View v) {
        RKYCAddressFrag.Signaturefilename.setVisibility(View.GONE);
        Constants.signatureDocuments.remove(0);
        Constants.CameraFileName = "";
        // With this flag false, the address flow uploads a signature again before saving address
        // data.
        Constants.signatureProofUploaded = false;
    }
}
