/*
 * Cancel handler for the CDSL holding alert. Setting cdslCheckBox back to unchecked withdraws the
 * CDSL selection that caused the alert.
 */
package com.obtanex.drawerwithswipetabs.AccountClosure;

import android.content.DialogInterface;

class AccountClosureUserIP$10$1$2 implements DialogInterface.OnClickListener {
    public final AccountClosureUserIP$10$1 this$2;

    public AccountClosureUserIP$10$1$2(AccountClosureUserIP$10$1 outer) {
        this.this$2 = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            this.this$2.this$1.this$0.cdslCheckBox.setChecked(false);


        } catch (Exception e) {
            String mail = e.getMessage();
        }
    }
}
