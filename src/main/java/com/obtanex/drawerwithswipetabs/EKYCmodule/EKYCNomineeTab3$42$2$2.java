/*
 * UI-thread step for an upload reply that is neither empty nor starts with "99~". It hides the
 * progress bar and clears FLAG_NOT_TOUCHABLE without showing any message.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.View;
import android.view.WindowManager;

class EKYCNomineeTab3$42$2$2 implements Runnable {
    public final EKYCNomineeTab3$42$2 this$2;

    public EKYCNomineeTab3$42$2$2(EKYCNomineeTab3$42$2 this$2) {
        this.this$2 = this$2;
    }

    public void run() {
        this.this$2.parent.this$0.progressBar.setVisibility(View.INVISIBLE);
        this.this$2.parent.this$0.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }
}
