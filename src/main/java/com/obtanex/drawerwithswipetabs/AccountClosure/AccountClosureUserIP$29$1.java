/*
 * OK handler for the connection-failure alert. It makes the window accept touches again and hides
 * the progress bar, and does not retry the request.
 */
package com.obtanex.drawerwithswipetabs.AccountClosure;

import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;

class AccountClosureUserIP$29$1 implements DialogInterface.OnClickListener {
    public final AccountClosureUserIP$29 this$1;

    public AccountClosureUserIP$29$1(AccountClosureUserIP$29 outer) {
        this.this$1 = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.this$1.this$0.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        this.this$1.this$0.progressBar.setVisibility(View.INVISIBLE);
    }
}
