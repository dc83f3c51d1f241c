/*
 * Click handler that clears FLAG_NOT_TOUCHABLE on the window of this$1.activity so the screen
 * accepts touches again. It changes nothing else.
 */
package com.obtanex.drawerwithswipetabs.AccountClosure;

import android.content.DialogInterface;
import android.view.WindowManager;

class AccountClosureUserIP$32$1 implements DialogInterface.OnClickListener {
    public final AccountClosureUserIP$32 this$1;

    public AccountClosureUserIP$32$1(AccountClosureUserIP$32 outer) {
        this.this$1 = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.this$1.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }
}
