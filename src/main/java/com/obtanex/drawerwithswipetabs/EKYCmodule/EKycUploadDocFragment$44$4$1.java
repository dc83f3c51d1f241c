/*
 * OK-button handler for the "Face did not match" dialog in $44$4. It reaches the fragment through
 * $44$4 and $44, clears FLAG_NOT_TOUCHABLE and hides the spinner, and swallows any exception, such
 * as a detached fragment's null activity.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;

class EKycUploadDocFragment$44$4$1 implements DialogInterface.OnClickListener {
    public final EKycUploadDocFragment$44$4 parent;

    public EKycUploadDocFragment$44$4$1(EKycUploadDocFragment$44$4 parent) {
        this.parent = parent;


    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        try {
            parent.parent.fragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            parent.parent.fragment.progressBar.setVisibility(View.INVISIBLE);

        } catch (Exception e) {
            e.getMessage();
        }

    }
}
