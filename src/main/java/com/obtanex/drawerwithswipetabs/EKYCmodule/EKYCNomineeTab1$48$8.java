/*
 * Silent main-looper cleanup that $48.fileHandler posts, together with its toast, for exceptions
 * other than NullPointerException. It hides the progress bar, then clears FLAG_NOT_TOUCHABLE.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.View;
import android.view.WindowManager;

class EKYCNomineeTab1$48$8 implements Runnable {
    public final EKYCNomineeTab1$48 this$1;

    public EKYCNomineeTab1$48$8(EKYCNomineeTab1$48 eKYCNomineeTab1$48) {
        this.this$1 = eKYCNomineeTab1$48;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            this.this$1.this$0.progressBar.setVisibility(View.INVISIBLE);
            this.this$1.this$0.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
