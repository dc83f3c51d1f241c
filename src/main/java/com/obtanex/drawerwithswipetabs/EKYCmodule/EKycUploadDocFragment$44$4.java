/*
 * Shows the face-match failure alert that $44 posts when the facematch reply's third field is
 * "00". AppUtils.createAlertDialog builds it from the themed builder, and its OK button, handled
 * by $44$4$1, restores touch and hides the spinner.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.app.AlertDialog;

import androidx.transition.AppUtils;

import com.obtanex.drawerwithswipetabs.R;

class EKycUploadDocFragment$44$4 implements Runnable {
    public final EKycUploadDocFragment$44 parent;

    public EKycUploadDocFragment$44$4(EKycUploadDocFragment$44 parent) {
        this.parent = parent;
    }

    @Override
    public void run() {

        AlertDialog alertDialog = AppUtils.createAlertDialog(new AlertDialog.Builder(parent.fragment.getActivity(), R.style.MyAlertDialogTheme), "Alert", false, "Face did not match, kindly upload new photo or pan card", R.drawable.spam);

        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                new EKycUploadDocFragment$44$4$1(this));

        alertDialog.show();


    }
}
