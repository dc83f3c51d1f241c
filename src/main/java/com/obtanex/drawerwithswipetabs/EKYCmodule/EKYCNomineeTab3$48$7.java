package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.View;
import android.view.WindowManager;

/**
 * Cleanup after a NullPointerException in fileHandler, such as a null actionName. Errors here
 * are ignored.
 */
class EKYCNomineeTab3$48$7 implements Runnable {
    public final /* synthetic */ EKYCNomineeTab3$48 this$1;

    public EKYCNomineeTab3$48$7(EKYCNomineeTab3$48 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void run() {
        try {
            this.this$1.this$0.progressBar.setVisibility(View.INVISIBLE);
            this.this$1.this$0.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception exception) {
            exception.getMessage();
        }
    }
}
