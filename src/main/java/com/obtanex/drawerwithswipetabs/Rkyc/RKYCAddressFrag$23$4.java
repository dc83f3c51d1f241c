package com.obtanex.drawerwithswipetabs.Rkyc;

import android.util.Log;
import android.view.View;

/**
 * Runs on the main looper for a PAN reply that is neither empty nor "99~"-prefixed. It hides the
 * progress bar, logs the raw reply under the tag "01~" and shows the trimmed reply as an alert.
 */
class RKYCAddressFrag$23$4 implements Runnable {
    public final RKYCAddressFrag$23 this$1;
    public final String val$response;

    public RKYCAddressFrag$23$4(RKYCAddressFrag$23 outer, String response) {
        this.this$1 = outer;
        this.val$response = response;
    }

    @Override
    public void run() {
        this.this$1.this$0.progressBar.setVisibility(View.INVISIBLE);
        Log.d("01~", this.val$response);
        this.this$1.this$0.alertMsg(this.val$response.trim());
    }
}
