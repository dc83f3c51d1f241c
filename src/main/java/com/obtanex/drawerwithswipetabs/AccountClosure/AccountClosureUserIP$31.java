/*
 * Click handler that only sets the shared Constants.AccClosuredigiocall flag to true. It holds no
 * reference to an activity.
 */
package com.obtanex.drawerwithswipetabs.AccountClosure;

import android.content.DialogInterface;

import com.obtanex.Common.Constants;

class AccountClosureUserIP$31 implements DialogInterface.OnClickListener {
    public AccountClosureUserIP$31() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Constants.AccClosuredigiocall = true;
    }
}
