/*
 * Runs on the main looper when the country web call in RKYCAddressFrag$25 throws. It only hides
 * the progress bar.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.view.View;

class RKYCAddressFrag$25$1 implements Runnable {
    public final RKYCAddressFrag$25 this$1;

    public RKYCAddressFrag$25$1(RKYCAddressFrag$25 outer) {
        this.this$1 = outer;
    }

    @Override
    public void run() {
        this.this$1.this$0.progressBar.setVisibility(View.INVISIBLE);
    }
}
