/*
 * Main-thread cleanup that $44.fileHandler posts for any other exception, such as a two-field
 * "99~" reply, alongside a Toast. It hides the spinner and clears FLAG_NOT_TOUCHABLE, swallowing
 * failures.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.View;
import android.view.WindowManager;

class EKycUploadDocFragment$44$8 implements Runnable {
    public final EKycUploadDocFragment$44 parent;

    public EKycUploadDocFragment$44$8(EKycUploadDocFragment$44 parent) {
        this.parent = parent;
    }


    @Override
    public void run() {
        try {

            parent.fragment.progressBar.setVisibility(View.INVISIBLE);
            parent.fragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
