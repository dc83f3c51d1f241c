/*
 * Listener for the OK button of the segment "Something went wrong" alert; its empty body leaves
 * only the default dismissal.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.DialogInterface;

class ClientMasterSegmentDetails$1$1$1 implements DialogInterface.OnClickListener {
    public ClientMasterSegmentDetails$1$1$1() {
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
    }
}
