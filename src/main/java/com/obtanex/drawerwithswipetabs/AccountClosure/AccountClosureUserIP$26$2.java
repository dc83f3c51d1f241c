/*
 * Cancel handler for the E-Sign prompt. It hides the progress bar and makes the window accept
 * touches again, without starting e-signing or storing any reply field.
 */
package com.obtanex.drawerwithswipetabs.AccountClosure;

import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;

class AccountClosureUserIP$26$2 implements DialogInterface.OnClickListener {
    public final AccountClosureUserIP$26 this$1;

    public AccountClosureUserIP$26$2(AccountClosureUserIP$26 outer) {
        this.this$1 = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.this$1.this$0.progressBar.setVisibility(View.INVISIBLE);
        this.this$1.this$0.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }
}
