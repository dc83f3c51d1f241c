/*
 * No-op dialog button listener; pressing the button only lets the dialog dismiss itself.
 */
package com.obtanex.drawerwithswipetabs.AccountClosure;

import android.content.DialogInterface;

class AccountClosureUserIP$52 implements DialogInterface.OnClickListener {
    public AccountClosureUserIP$52() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
