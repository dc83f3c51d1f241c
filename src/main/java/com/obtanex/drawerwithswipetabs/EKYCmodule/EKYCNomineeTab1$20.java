/*
 * Dialog button listener that dismisses the AlertDialog given at construction, whichever button
 * was pressed; the dialog passed to onClick is ignored.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.app.AlertDialog;
import android.content.DialogInterface;

class EKYCNomineeTab1$20 implements DialogInterface.OnClickListener
{
    public final AlertDialog dialog;

    public EKYCNomineeTab1$20(AlertDialog paramAlertDialog)
    {
        this.dialog = paramAlertDialog;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        this.dialog.dismiss();
    }
}
