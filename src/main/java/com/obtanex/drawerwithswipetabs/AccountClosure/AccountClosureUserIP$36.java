/*
 * Posted task that reports an exception. It restores touch input on the activity stored in
 * Constants.AccountClosureActivity and shows the exception's message in a short toast.
 */
package com.obtanex.drawerwithswipetabs.AccountClosure;

import android.view.WindowManager;
import android.widget.Toast;

import com.obtanex.Common.Constants;

class AccountClosureUserIP$36 implements Runnable {
    public final Exception val$e;

    public AccountClosureUserIP$36(Exception e) {
        this.val$e = e;
    }

    @Override
    public void run() {
        Constants.AccountClosureActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        Toast.makeText(Constants.AccountClosureActivity, this.val$e.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
