package com.obtanex.drawerwithswipetabs.Rkyc;

import android.content.DialogInterface;

import com.obtanex.Common.Constants;

/**
 * Yes handler for the KRA prompt. It reaches the fragment through owner.owner.frag and checks the
 * cache before making any call.
 */
class PanVerifyCvlKraYesListener implements DialogInterface.OnClickListener {
    private final PanVerifyListener owner;  // Reference to the outer class instance

    public PanVerifyCvlKraYesListener(PanVerifyListener owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        boolean isKraResponseEmpty=Constants.RkycCvlKraData.isEmpty();
        // An empty cache starts a PAN check; otherwise the cached text is parsed.
        if(isKraResponseEmpty) {
            owner.owner.frag.ServiceCallPanCheckApi();
        } else {
            RKYCAddressFrag.parseCvlKraResponse(owner.owner.frag, Constants.RkycCvlKraData);
        }
    }

}
