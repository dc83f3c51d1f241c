/*
 * Negative-button listener for the PDF share prompt; it only cancels the dialog, so no export
 * starts.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.DialogInterface;

class GCNOSReport$2$1 implements DialogInterface.OnClickListener {
    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        dialogInterface.cancel();
    }

    public GCNOSReport$2$1() {}
}
