/*
 * Click listener that dismisses the dialog given to its constructor, which need not be the
 * DialogInterface the click reports.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;
import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    private final AlertDialog dialog;
    DismissDialogListener(AlertDialog dialog) { this.dialog = dialog; }
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialog.dismiss();
    }
}
