/*
 * Fallback posted 100 ms after $27 fails while showing its dialog. It makes the window accept
 * touches again and hides the progress bar, so the screen does not stay busy.
 */
package com.obtanex.drawerwithswipetabs.AccountClosure;

import android.view.View;
import android.view.WindowManager;

class AccountClosureUserIP$27$2 implements Runnable {
    public final AccountClosureUserIP$27 this$1;

    public AccountClosureUserIP$27$2(AccountClosureUserIP$27 outer) {
        this.this$1 = outer;
    }

    @Override
    public void run() {
        this.this$1.this$0.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        this.this$1.this$0.progressBar.setVisibility(View.INVISIBLE);
    }
}
