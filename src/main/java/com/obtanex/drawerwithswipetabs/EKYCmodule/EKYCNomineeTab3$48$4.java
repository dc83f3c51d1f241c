/*
 * Posted by $48 100 ms after a delete succeeds. It only hides the progress bar and leaves the
 * window's no-touch flag as it is.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.View;

class EKYCNomineeTab3$48$4 implements Runnable {
    public final /* synthetic */ EKYCNomineeTab3$48 this$1;

    public EKYCNomineeTab3$48$4(EKYCNomineeTab3$48 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void run() {
        try {
            this.this$1.this$0.progressBar.setVisibility(View.INVISIBLE);
        } catch (Exception exception) {
            exception.getMessage();
        }
    }
}
