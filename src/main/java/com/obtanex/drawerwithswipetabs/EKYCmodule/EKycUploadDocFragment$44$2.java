/*
 * Main-thread cleanup that $44.run posts after a failure other than NullPointerException: it hides
 * the spinner and clears FLAG_NOT_TOUCHABLE so the screen takes touches again.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.View;
import android.view.WindowManager;

class EKycUploadDocFragment$44$2 implements Runnable {
    public final EKycUploadDocFragment$44 parent;

    public EKycUploadDocFragment$44$2(EKycUploadDocFragment$44 parent) {
        this.parent = parent;
    }


    @Override
    public void run() {
        // If the fragment is detached, its null activity throws here and the exception is
        // swallowed.
        try {

            parent.fragment.progressBar.setVisibility(View.INVISIBLE);
            parent.fragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
