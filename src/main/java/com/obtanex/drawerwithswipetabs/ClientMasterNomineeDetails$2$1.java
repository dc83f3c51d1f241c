/*
 * Listener for the OK button of the nominee "No Record Found" alert; its empty body leaves only
 * the dialog's default dismissal.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.DialogInterface;

class ClientMasterNomineeDetails$2$1 implements DialogInterface.OnClickListener {
    public ClientMasterNomineeDetails$2$1() {
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
    }
}
