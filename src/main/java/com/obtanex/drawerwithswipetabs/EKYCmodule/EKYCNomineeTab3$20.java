/*
 * Dialog button listener that dismisses the AlertDialog captured at construction and ignores the
 * dialog and which arguments.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.app.AlertDialog;
import android.content.DialogInterface;

class EKYCNomineeTab3$20 implements DialogInterface.OnClickListener {
    public final AlertDialog val$impD;

    public EKYCNomineeTab3$20(AlertDialog alertDialog) {
        this.val$impD = alertDialog;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.val$impD.dismiss();
    }
}
