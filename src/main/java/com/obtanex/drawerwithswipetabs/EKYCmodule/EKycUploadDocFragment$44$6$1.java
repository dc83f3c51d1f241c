/*
 * OK-button handler for the connection-failure alert in $44$6. Through $44$6 and $44 it hides the
 * spinner and then clears FLAG_NOT_TOUCHABLE, swallowing any exception these calls raise.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;

class EKycUploadDocFragment$44$6$1 implements DialogInterface.OnClickListener {
    public final EKycUploadDocFragment$44$6 parent;

    public EKycUploadDocFragment$44$6$1(EKycUploadDocFragment$44$6 parent) {
        this.parent = parent;


    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        try {
            parent.parent.fragment.progressBar.setVisibility(View.INVISIBLE);

            parent.parent.fragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception e) {
            e.getMessage();
        }


    }
}
