/*
 * No-op Cancel listener for the CDSL proof removal prompt; the proof is left in place.
 */
package com.obtanex.drawerwithswipetabs.AccountClosure;

import android.content.DialogInterface;

class AccountClosureUserIP$9$2 implements DialogInterface.OnClickListener {
    public AccountClosureUserIP$9$2() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
