/*
 * Posted by $48 when its request job throws an exception other than NullPointerException. It hides
 * the progress bar and clears the no-touch flag. Any error here is caught, and only its message is
 * read.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.View;
import android.view.WindowManager;

class EKYCNomineeTab3$48$2 implements Runnable {
    public final /* synthetic */ EKYCNomineeTab3$48 this$1;

    public EKYCNomineeTab3$48$2(EKYCNomineeTab3$48 eKYCNomineeTab3) {
        this.this$1 = eKYCNomineeTab3;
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
