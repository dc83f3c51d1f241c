/*
 * Click listener that dismisses the AlertDialog it was built with, no matter which button or which
 * dialog sent the click.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.app.AlertDialog;
import android.content.DialogInterface;

class EKYCNomineeTab3$54 implements DialogInterface.OnClickListener {
    public final /* synthetic */ AlertDialog val$alert;

    public EKYCNomineeTab3$54(AlertDialog alertDialog) {
        this.val$alert = alertDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The captured alert is dismissed, not the dialog argument passed to onClick.
        this.val$alert.dismiss();
    }
}
