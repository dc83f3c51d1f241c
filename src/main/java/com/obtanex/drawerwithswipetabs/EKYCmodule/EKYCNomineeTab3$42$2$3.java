/*
 * UI-thread step posted when the upload reply is empty. It also clears FLAG_NOT_TOUCHABLE so the
 * window accepts touches again, and it shows no message.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.View;
import android.view.WindowManager;

class EKYCNomineeTab3$42$2$3 implements Runnable {
    public final EKYCNomineeTab3$42$2 this$2;

    public EKYCNomineeTab3$42$2$3(EKYCNomineeTab3$42$2 this$2) {
        this.this$2 = this$2;
    }

    /**
     * Empty reply: the progress bar is made invisible.
     */
    public void run() {
        this.this$2.parent.this$0.progressBar.setVisibility(View.INVISIBLE);
        this.this$2.parent.this$0.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }
}
