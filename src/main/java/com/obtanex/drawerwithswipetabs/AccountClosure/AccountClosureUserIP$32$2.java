/*
 * Restores touch input on the activity window and hides its progress bar. AccountClosureUserIP$32
 * posts it when showing its alert throws.
 */
package com.obtanex.drawerwithswipetabs.AccountClosure;

import android.view.View;
import android.view.WindowManager;

class AccountClosureUserIP$32$2 implements Runnable {
    public final AccountClosureUserIP$32 task;

    public AccountClosureUserIP$32$2(AccountClosureUserIP$32 task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        this.task.activity.progressBar.setVisibility(View.INVISIBLE);
    }
}
