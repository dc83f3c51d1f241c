/*
 * Restores the fragment's interactive state after its dialog: it hides the progress bar and lets
 * the activity window accept touches again.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.View;
import android.view.WindowManager;

class EKYCNomineeTab3$83$1 implements Runnable
{
    public final EKYCNomineeTab3$83 this$1;
    
    public EKYCNomineeTab3$83$1(final EKYCNomineeTab3$83 this$1) {
        this.this$1 = this$1;
    }
    
    @Override
    public void run() {
        // The fragment is reached through this$1.this$0, so this runnable depends on the enclosing
        // listener holding a non-null fragment.
        this.this$1.this$0.progressBar.setVisibility(View.INVISIBLE);
        // Clearing FLAG_NOT_TOUCHABLE lets the window receive touch input
        // again.
        this.this$1.this$0.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }
}
