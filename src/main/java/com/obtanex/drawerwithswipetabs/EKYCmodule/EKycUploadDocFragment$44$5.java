/*
 * Shows the raw server reply as an alert message. $44 posts it when a reply neither matches the
 * connection-failure texts nor starts with "99~". AppUtils.createBaseDialog builds the dialog,
 * which then gets the message, the icon and an OK button handled by $44$5$1.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.app.AlertDialog;

import androidx.transition.AppUtils;

import com.obtanex.drawerwithswipetabs.R;

class EKycUploadDocFragment$44$5 implements Runnable {
    public final EKycUploadDocFragment$44 parent;
    public final String response;

    public EKycUploadDocFragment$44$5(EKycUploadDocFragment$44 parent, String response) {
        this.parent = parent;
        this.response = response;
    }


    @Override
    public void run() {

        AlertDialog alertDialog = AppUtils.createBaseDialog(new AlertDialog.Builder(parent.fragment.getActivity(), R.style.MyAlertDialogTheme), "Alert", false);
        alertDialog.setMessage(response);
        alertDialog.setIcon(R.drawable.spam);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                new EKycUploadDocFragment$44$5$1(this));


        alertDialog.show();


    }
}
