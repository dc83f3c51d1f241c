/*
 * Shows the "Could not connect to server" alert that $44 posts one second after a reply that
 * matches the HTTP 500 or socket-timeout text, is blank, or mentions an unresolved hostname. The
 * OK button, handled by $44$6$1, restores touch and hides the spinner.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.app.AlertDialog;

import androidx.transition.AppUtils;

import com.obtanex.drawerwithswipetabs.R;

class EKycUploadDocFragment$44$6 implements Runnable {
    public final EKycUploadDocFragment$44 parent;

    public EKycUploadDocFragment$44$6(EKycUploadDocFragment$44 parent) {
        this.parent = parent;
    }

    @Override
    public void run() {

        AlertDialog alertDialog = AppUtils.createAlertDialog(new AlertDialog.Builder(parent.fragment.getActivity(), R.style.MyAlertDialogTheme), "Alert", false, "Could not connect to server, Please try again", R.drawable.spam);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                new EKycUploadDocFragment$44$6$1(this));


        alertDialog.show();


    }
}
