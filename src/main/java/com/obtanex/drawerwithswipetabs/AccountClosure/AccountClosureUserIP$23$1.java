/*
 * Proceed handler for the CDSL alert that AccountClosureUserIP$23 shows. It only makes
 * cdslUploadLayout visible; it leaves cdslFormButton, the BO IDs and the window flags as they are.
 */
package com.obtanex.drawerwithswipetabs.AccountClosure;

import android.content.DialogInterface;
import android.view.View;

class AccountClosureUserIP$23$1 implements DialogInterface.OnClickListener {
    public final AccountClosureUserIP$23 this$1;

    public AccountClosureUserIP$23$1(AccountClosureUserIP$23 outer) {
        this.this$1 = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {

            this.this$1.this$0.cdslUploadLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            String mail = e.getMessage();
        }
    }
}
