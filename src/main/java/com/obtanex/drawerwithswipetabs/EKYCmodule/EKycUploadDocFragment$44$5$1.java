/*
 * OK-button handler for the $44$5 alert that shows the server's reply text. Through $44$5 and $44
 * it reaches the fragment, clears FLAG_NOT_TOUCHABLE first and then hides the spinner, and
 * swallows any exception, for example a null activity.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;

class EKycUploadDocFragment$44$5$1 implements DialogInterface.OnClickListener {
    public final EKycUploadDocFragment$44$5 parent;

    public EKycUploadDocFragment$44$5$1(EKycUploadDocFragment$44$5 parent) {
        this.parent = parent;


    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        try {
            parent.parent.fragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            parent.parent.fragment.progressBar.setVisibility(View.INVISIBLE);

        } catch (Exception e) {
            e.getMessage();
        }

    }
}
