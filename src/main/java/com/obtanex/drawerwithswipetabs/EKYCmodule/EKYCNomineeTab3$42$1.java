/*
 * Runnable that ends the tab's busy state by letting the activity window accept touches again and
 * hiding the progress bar.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.View;
import android.view.WindowManager;

class EKYCNomineeTab3$42$1 implements Runnable {
    public final EKYCNomineeTab3$42 this$1;

    public EKYCNomineeTab3$42$1(EKYCNomineeTab3$42 this$1) {
        this.this$1 = this$1;
    }

    public void run() {
        // Make the window touchable again
        this.this$1.this$0.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // getActivity() is dereferenced without a check, so the tab must still be attached when
        // this runs.
        this.this$1.this$0.progressBar.setVisibility(View.INVISIBLE);
    }
}
