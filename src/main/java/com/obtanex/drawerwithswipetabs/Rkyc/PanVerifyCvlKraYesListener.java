package com.obtanex.drawerwithswipetabs.Rkyc;

import android.content.DialogInterface;

import com.obtanex.Common.Constants;

/**
 * Yes handler for the KRA prompt of RKYCAddressFrag. It checks the
 * cache before making any call.
 */
class PanVerifyCvlKraYesListener implements DialogInterface.OnClickListener {
    private final RKYCAddressFrag owner;

    public PanVerifyCvlKraYesListener(RKYCAddressFrag owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        boolean isKraResponseEmpty=Constants.RkycCvlKraData.isEmpty();
        // An empty cache starts a PAN check; otherwise the cached text is parsed.
        if(isKraResponseEmpty) {
            owner.ServiceCallPanCheckApi();
        } else {
            owner.jsonParsingCvlKra(Constants.RkycCvlKraData);
        }
    }

}
