/*
 * Posted by $48 when fileHandler throws something other than a NullPointerException. It hides the
 * progress bar and clears the no-touch flag, and any error is caught.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.View;
import android.view.WindowManager;

class EKYCNomineeTab3$48$8 implements Runnable {
    public final /* synthetic */ EKYCNomineeTab3$48 this$1;

    public EKYCNomineeTab3$48$8(EKYCNomineeTab3$48 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void run() {
        try {
            // Hiding comes first, so if the progress bar access throws, the touch flag is not
            // cleared.
            this.this$1.this$0.progressBar.setVisibility(View.INVISIBLE);
            this.this$1.this$0.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception exception) {
            exception.getMessage();
        }
    }
}
