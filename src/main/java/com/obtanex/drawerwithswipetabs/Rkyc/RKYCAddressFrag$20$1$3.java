/*
 * Handles the Yes button of the Digilocker prompt that RKYCAddressFrag$20$1 shows. It either
 * fetches Digilocker data or reuses data already held, depending on whether
 * Constants.RkycDigilockerData is empty.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.content.DialogInterface;

import com.obtanex.Common.Constants;

class RKYCAddressFrag$20$1$3 implements DialogInterface.OnClickListener {
    public final RKYCAddressFrag$20$1 this$2;

    public RKYCAddressFrag$20$1$3(RKYCAddressFrag$20$1 outer) {
        this.this$2 = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // An empty string means nothing has been fetched yet, so a service call is needed. Any
        // other value goes straight to callActivityMethod.
        if (Constants.RkycDigilockerData.isEmpty()) {
            this.this$2.this$1.this$0.serviceCallDigiLocker();
        } else {
            this.this$2.this$1.this$0.callActivityMethod();
        }
    }
}
