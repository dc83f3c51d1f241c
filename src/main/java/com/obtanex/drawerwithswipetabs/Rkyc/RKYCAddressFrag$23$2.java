/*
 * Runs on the main looper when the PAN web call returns an empty response. It hides the progress
 * bar and shows a could-not-connect alert through the fragment's alertMsg.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.view.View;

class RKYCAddressFrag$23$2 implements Runnable {
    public final RKYCAddressFrag$23 this$1;

    public RKYCAddressFrag$23$2(RKYCAddressFrag$23 outer) {
        this.this$1 = outer;
    }

    @Override
    public void run() {
        this.this$1.this$0.progressBar.setVisibility(View.INVISIBLE);
        this.this$1.this$0.alertMsg("Could not Connect to Server.Please try again Later");
    }
}
