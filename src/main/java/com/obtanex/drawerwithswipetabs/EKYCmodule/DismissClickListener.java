/*
 * Dialog button listener that dismisses the dialog stored at construction, not necessarily the one
 * reported to onClick.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.app.AlertDialog;
import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    private final android.app.AlertDialog dialog;

    public DismissClickListener(android.app.AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialog.dismiss();
    }
}
