/*
 * Proceed handler for removing the NSDL proof. It hides the NSDL remove layout, empties the NSDL
 * file names and data, and resets the form name to an empty string. It then re-enables the NSDL
 * form button so a new proof can be chosen. Any exception is swallowed.
 */
package com.obtanex.drawerwithswipetabs.AccountClosure;

import android.content.DialogInterface;
import android.view.View;

import java.util.ArrayList;

class AccountClosureUserIP$8$1 implements DialogInterface.OnClickListener {
    public final AccountClosureUserIP$8 task;

    public AccountClosureUserIP$8$1(AccountClosureUserIP$8 task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            this.task.activity.nsdlRemoveLayout.setVisibility(View.GONE);
            new ArrayList<>();
            new ArrayList<>();
            this.task.activity.nsdlFileNames.clear();
            this.task.activity.nsdlFileData.clear();
            this.task.activity.nsdlFormName = "";
            this.task.activity.nsdlFormButton.setEnabled(true);
        } catch (Exception e) {
            e.getMessage();
        }

    }
}
