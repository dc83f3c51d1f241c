/*
 * Handles the "No" button of the Excel share dialog by cancelling it, with no other effect.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.DialogInterface;

class CancelXlsListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
