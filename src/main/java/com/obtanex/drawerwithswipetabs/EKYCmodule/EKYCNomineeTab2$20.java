/*
 * Dismisses the AlertDialog given at construction whenever this listener is invoked; the
 * dialogInterface and button index passed in are ignored.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.app.AlertDialog;
import android.content.DialogInterface;

class EKYCNomineeTab2$20 implements DialogInterface.OnClickListener {
    public final AlertDialog dialog;

    public EKYCNomineeTab2$20(AlertDialog creditDialog) {
        this.dialog = creditDialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialog.dismiss();
    }
}
