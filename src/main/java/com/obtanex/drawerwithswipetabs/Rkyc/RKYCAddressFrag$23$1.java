/*
 * Runs on the main looper when the PAN web call in RKYCAddressFrag$23 throws. It hides the
 * progress bar and clears FLAG_NOT_TOUCHABLE so the window accepts touches again.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.view.View;
import android.view.WindowManager;

class RKYCAddressFrag$23$1 implements Runnable {
    public final RKYCAddressFrag$23 this$1;

    public RKYCAddressFrag$23$1(RKYCAddressFrag$23 outer) {
        this.this$1 = outer;
    }

    @Override
    public void run() {
        this.this$1.this$0.progressBar.setVisibility(View.INVISIBLE);
        // getActivity() returns null once the fragment is detached. The catch keeps that case from
        // crashing the main thread.
        try {
            this.this$1.this$0.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
