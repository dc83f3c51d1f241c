package com.obtanex.drawerwithswipetabs.AccountClosure;

import android.view.View;
import android.view.WindowManager;

/**
 * Hides the spinner when the web service call throws. It clears the not-touchable window flag.
 */
class AccountClosureUserIP$43$1 implements Runnable {
    public final AccountClosureUserIP$43 task;

    public AccountClosureUserIP$43$1(AccountClosureUserIP$43 task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.activity.progressBar.setVisibility(View.INVISIBLE);
        this.task.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }
}
