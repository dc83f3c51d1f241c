/*
 * Button handler that dismisses the AlertDialog given to its constructor, not the DialogInterface
 * passed to onClick.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.app.AlertDialog;
import android.content.DialogInterface;

class PanVerifyDismissListener implements DialogInterface.OnClickListener {
    private final AlertDialog alertDialog;

    public PanVerifyDismissListener(AlertDialog alertDialog) {
        this.alertDialog = alertDialog;
    }

    public void onClick(DialogInterface dialog, int which) {
        alertDialog.dismiss();
    }
}
