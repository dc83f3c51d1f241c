/*
 * Proceed handler for the NSDL alert that AccountClosureUserIP$23 shows. It only makes
 * nsdlUploadLayout visible; it leaves nsdlFormButton, the BO IDs and the window flags as they are.
 */
package com.obtanex.drawerwithswipetabs.AccountClosure;

import android.content.DialogInterface;
import android.view.View;

class AccountClosureUserIP$23$3 implements DialogInterface.OnClickListener {
    public final AccountClosureUserIP$23 this$1;

    public AccountClosureUserIP$23$3(AccountClosureUserIP$23 outer) {
        this.this$1 = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {

            this.this$1.this$0.nsdlUploadLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            String mail = e.getMessage();
        }
    }
}
