/*
 * Dialog button listener with an empty onClick, for buttons needing no extra action.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener {
    public DismissDialogClickListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
