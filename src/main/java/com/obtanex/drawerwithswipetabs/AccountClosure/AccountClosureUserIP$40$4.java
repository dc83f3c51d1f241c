/*
 * Upload-button handler for the image preview. It picks the CDSL or NSDL file list by
 * documentType, and any value other than "cdsl" counts as NSDL. If that list has entries, it
 * resets uploadIndex to 0 and calls uploadDocuments; otherwise nothing happens.
 */
package com.obtanex.drawerwithswipetabs.AccountClosure;

import android.view.View;

class AccountClosureUserIP$40$4 implements View.OnClickListener {
    public final AccountClosureUserIP$40 task;

    public AccountClosureUserIP$40$4(AccountClosureUserIP$40 task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        if (this.task.activity.documentType.equalsIgnoreCase("cdsl")) {
            if (this.task.activity.cdslFileData.size() > 0) {
                this.task.activity.uploadIndex = 0;
                this.task.activity.uploadDocuments();
            }
        } else if (this.task.activity.nsdlFileData.size() > 0) {
            this.task.activity.uploadIndex = 0;
            this.task.activity.uploadDocuments();
        }

    }
}
