/*
 * Posted when the upload response is non-empty but lacks the success prefix. It restores touch
 * input on the activity window and hides the progress bar, leaving the selection as it is.
 */
package com.obtanex.drawerwithswipetabs.AccountClosure;

import android.view.View;
import android.view.WindowManager;

class AccountClosureUserIP$43$2$1 implements Runnable {
    public final AccountClosureUserIP$43$2 responder;

    public AccountClosureUserIP$43$2$1(AccountClosureUserIP$43$2 responder) {
        this.responder = responder;
    }

    @Override
    public void run() {
        this.responder.task.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        this.responder.task.activity.progressBar.setVisibility(View.INVISIBLE);
    }
}
