/*
 * Main-looper cleanup that $48.run posts after a NullPointerException, such as one from a null
 * reply. It hides the progress bar and clears FLAG_NOT_TOUCHABLE.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.View;
import android.view.WindowManager;

class EKYCNomineeTab1$48$1 implements Runnable {
    public final EKYCNomineeTab1$48 this$1;

    public EKYCNomineeTab1$48$1(EKYCNomineeTab1$48 eKYCNomineeTab1$48) {
        this.this$1 = eKYCNomineeTab1$48;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            // The bar is hidden before the activity is looked up, so it still goes away when
            // getActivity() returns null.
            this.this$1.this$0.progressBar.setVisibility(View.INVISIBLE);
            this.this$1.this$0.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
