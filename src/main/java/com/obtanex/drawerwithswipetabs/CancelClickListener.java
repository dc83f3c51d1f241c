/*
 * Cancels the dialog whose button was pressed; the share prompt uses it for its No button.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
