/*
 * Cancel handler for the NSDL holding alert. Setting nsdlCheckBox back to unchecked withdraws the
 * NSDL selection that caused the alert.
 */
package com.obtanex.drawerwithswipetabs.AccountClosure;

import android.content.DialogInterface;

class AccountClosureUserIP$11$1$2 implements DialogInterface.OnClickListener {
    public final AccountClosureUserIP$11$1 this$2;

    public AccountClosureUserIP$11$1$2(AccountClosureUserIP$11$1 outer) {
        this.this$2 = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            this.this$2.this$1.this$0.nsdlCheckBox.setChecked(false);


        } catch (Exception e) {
            String mail = e.getMessage();
        }
    }
}
