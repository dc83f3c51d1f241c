/*
 * Cancel handler for the image preview. It clears the document arrays and selected URIs, dismisses
 * the upload dialog and hides the progress bar, dropping the whole selection.
 */
package com.obtanex.drawerwithswipetabs.AccountClosure;

import android.view.View;

class AccountClosureUserIP$40$5 implements View.OnClickListener {
    public final AccountClosureUserIP$40 task;

    public AccountClosureUserIP$40$5(AccountClosureUserIP$40 task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        this.task.activity.clearDocArrays();
        this.task.activity.selectedUris.clear();
        this.task.activity.uploadDialog.dismiss();
        this.task.activity.progressBar.setVisibility(View.INVISIBLE);
    }
}
