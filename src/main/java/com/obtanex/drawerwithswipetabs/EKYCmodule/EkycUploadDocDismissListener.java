/*
 * Dialog button listener that dismisses the AlertDialog given at construction, ignoring the
 * DialogInterface passed to onClick.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.app.AlertDialog;
import android.content.DialogInterface;

class EkycUploadDocDismissListener implements DialogInterface.OnClickListener {

    private final AlertDialog dialog;

    public EkycUploadDocDismissListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.dialog.dismiss();
    }
}
