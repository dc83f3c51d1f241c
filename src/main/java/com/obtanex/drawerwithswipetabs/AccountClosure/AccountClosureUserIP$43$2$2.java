/*
 * Posted when the upload response text is empty. It restores touch input on the activity window
 * and hides the progress bar, without showing any message to the user.
 */
package com.obtanex.drawerwithswipetabs.AccountClosure;

import android.view.View;
import android.view.WindowManager;

class AccountClosureUserIP$43$2$2 implements Runnable {
    public final AccountClosureUserIP$43$2 responder;

    public AccountClosureUserIP$43$2$2(AccountClosureUserIP$43$2 responder) {
        this.responder = responder;
    }

    @Override
    public void run() {
        this.responder.task.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        this.responder.task.activity.progressBar.setVisibility(View.INVISIBLE);
    }
}
