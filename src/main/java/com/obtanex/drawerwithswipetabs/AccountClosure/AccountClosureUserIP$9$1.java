/*
 * Proceed handler for removing the CDSL proof. It hides the CDSL remove layout, empties the CDSL
 * file names and data, resets the form name to an empty string and re-enables the CDSL form
 * button. Any exception is swallowed.
 */
package com.obtanex.drawerwithswipetabs.AccountClosure;

import android.content.DialogInterface;
import android.view.View;

class AccountClosureUserIP$9$1 implements DialogInterface.OnClickListener {
    public final AccountClosureUserIP$9 task;

    public AccountClosureUserIP$9$1(AccountClosureUserIP$9 task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            this.task.activity.cdslRemoveLayout.setVisibility(View.GONE);
            this.task.activity.cdslFileNames.clear();
            this.task.activity.cdslFileData.clear();
            this.task.activity.cdslFormName = "";
            this.task.activity.cdslFormButton.setEnabled(true);
        } catch (Exception e) {
            e.getMessage();
        }

    }
}
