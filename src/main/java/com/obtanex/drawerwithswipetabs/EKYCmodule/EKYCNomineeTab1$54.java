/*
 * Button listener that closes the AlertDialog captured at construction, not the DialogInterface
 * passed to onClick, and ignores which button was pressed.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.app.AlertDialog;
import android.content.DialogInterface;

class EKYCNomineeTab1$54 implements DialogInterface.OnClickListener {
    public final AlertDialog val$alertDialogObject;

    public EKYCNomineeTab1$54(AlertDialog alertDialog) {
        this.val$alertDialogObject = alertDialog;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        this.val$alertDialogObject.dismiss();
    }
}
