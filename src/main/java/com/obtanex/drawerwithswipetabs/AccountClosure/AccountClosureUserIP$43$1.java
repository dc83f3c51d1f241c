package com.obtanex.drawerwithswipetabs.AccountClosure;

import android.view.View;

/**
 * Hides the spinner when the web service call throws. It leaves the window flags as they are.
 */
class AccountClosureUserIP$43$1 implements Runnable {
    public final AccountClosureUserIP$43 task;

    public AccountClosureUserIP$43$1(AccountClosureUserIP$43 task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.activity.progressBar.setVisibility(View.INVISIBLE);
    }
}
