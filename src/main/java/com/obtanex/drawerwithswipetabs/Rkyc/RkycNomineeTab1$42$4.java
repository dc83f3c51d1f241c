/*
 * Runnable that hides the owner's progress bar and then calls its enableUI, restoring the screen
 * after a failed spinner binding.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.view.View;

class RkycNomineeTab1$42$4 implements Runnable {
    public final RkycNomineeTab1$42 this$1;

    public RkycNomineeTab1$42$4(RkycNomineeTab1$42 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void run() {
        this.this$1.this$0.progressBar.setVisibility(View.INVISIBLE);
        this.this$1.this$0.enableUI();
    }
}
