/*
 * Sorts an upload reply into one of three outcomes and posts the matching UI step to the main
 * looper.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

class EKYCNomineeTab3$42$2 implements Runnable {
    public final EKYCNomineeTab3$42 parent;
    public final String str;

    public EKYCNomineeTab3$42$2(EKYCNomineeTab3$42 this$1, String reply) {
        this.parent = this$1;
        this.str = reply;
    }

    public void run() {
        // An empty reply posts EKYCNomineeTab3$42$2$3 after 100 ms. A reply such as " 99~ok" is
        // trimmed, counts as success, and posts the success step after 10 ms. Any other reply
        // posts EKYCNomineeTab3$42$2$2 after 100 ms.
        if (this.str.isEmpty()) {
            new Handler(Looper.getMainLooper()).postDelayed(new EKYCNomineeTab3$42$2$3(this), 100);
        } else if (this.str.trim().startsWith("99~")) {
            Log.d("Data Upload", "Uploaded to Server");
            // selectedUris is cleared on the calling thread before the success step is posted.
            this.parent.this$0.selectedUris.clear();
            new Handler(Looper.getMainLooper()).postDelayed(new EKYCNomineeTab3$42$2$1(this), 10);
        } else {
            new Handler(Looper.getMainLooper()).postDelayed(new EKYCNomineeTab3$42$2$2(this), 100);
        }
    }
}
