/*
 * Runs on the main looper when routing a PAN reply throws. It only hides the progress bar.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.view.View;

class RKYCAddressFrag$23$5 implements Runnable {
    public final RKYCAddressFrag$23 this$1;

    public RKYCAddressFrag$23$5(RKYCAddressFrag$23 outer) {
        this.this$1 = outer;
    }

    @Override
    public void run() {
        this.this$1.this$0.progressBar.setVisibility(View.INVISIBLE);
    }
}
