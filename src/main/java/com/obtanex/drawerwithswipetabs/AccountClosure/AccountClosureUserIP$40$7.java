/*
 * Cancel handler for the PDF preview. It clears the document arrays and selected URIs and
 * dismisses the upload dialog, but leaves the progress bar as it is.
 */
package com.obtanex.drawerwithswipetabs.AccountClosure;

import android.view.View;

class AccountClosureUserIP$40$7 implements View.OnClickListener {
    public final AccountClosureUserIP$40 task;

    public AccountClosureUserIP$40$7(AccountClosureUserIP$40 task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        this.task.activity.clearDocArrays();
        this.task.activity.selectedUris.clear();
        this.task.activity.uploadDialog.dismiss();
    }
}
