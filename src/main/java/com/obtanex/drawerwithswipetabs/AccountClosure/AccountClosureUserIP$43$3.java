/*
 * Posted when posting the response handler throws. It restores touch input, shows a toast with the
 * fixed text "java.net.SocketTimeoutException" whatever the error was, and hides the progress bar.
 */
package com.obtanex.drawerwithswipetabs.AccountClosure;

import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

class AccountClosureUserIP$43$3 implements Runnable {
    public final AccountClosureUserIP$43 task;

    public AccountClosureUserIP$43$3(AccountClosureUserIP$43 task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        Toast.makeText(this.task.activity, "java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();
        this.task.activity.progressBar.setVisibility(View.INVISIBLE);
    }
}
