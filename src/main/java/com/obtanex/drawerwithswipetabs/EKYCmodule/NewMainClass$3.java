/*
 * Runnable that, when Constants.EkyAllSaveDataResponse is non-empty, passes its second
 * "~"-separated field to NewMainClass.invokeParseAllKycData. For example, "99~data~x" passes
 * "data".
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import com.obtanex.Common.Constants;

class NewMainClass$3 implements Runnable {
    public final NewMainClass this$0;

    public NewMainClass$3(NewMainClass this$0) {
        this.this$0 = this$0;

    }

    @Override // java.lang.Runnable
    public void run() {
        if (!Constants.EkyAllSaveDataResponse.isEmpty()) {
            String response = Constants.EkyAllSaveDataResponse.split("\\~")[1];
            NewMainClass.invokeParseAllKycData(this.this$0,response);

        }
    }
}
