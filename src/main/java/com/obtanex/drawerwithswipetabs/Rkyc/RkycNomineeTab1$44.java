/*
 * Dialog button listener whose onClick does nothing, so a press runs none of its own code.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.content.DialogInterface;

class RkycNomineeTab1$44 implements DialogInterface.OnClickListener {
    public RkycNomineeTab1$44() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
