/*
 * Click listener that dismisses the dialog passed to its constructor; the clicked view itself is
 * ignored.
 */
package com.obtanex.drawerwithswipetabs.AccountClosure;

import android.app.Dialog;
import android.view.View;

class AccountClosureUserIP$33 implements View.OnClickListener {
    public final Dialog val$dialog;

    public AccountClosureUserIP$33(Dialog dialog) {
        this.val$dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.val$dialog.dismiss();
    }
}
