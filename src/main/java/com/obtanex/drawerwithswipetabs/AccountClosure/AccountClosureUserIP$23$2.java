/*
 * Cancel handler for the CDSL alert that AccountClosureUserIP$23 shows once the holding flags
 * arrive. It reverts the CDSL selection and makes the activity window accept touches again.
 */
package com.obtanex.drawerwithswipetabs.AccountClosure;

import android.content.DialogInterface;
import android.view.WindowManager;

class AccountClosureUserIP$23$2 implements DialogInterface.OnClickListener {
    public final AccountClosureUserIP$23 this$1;

    public AccountClosureUserIP$23$2(AccountClosureUserIP$23 outer) {
        this.this$1 = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // Cancel unchecks CDSL and clears FLAG_NOT_TOUCHABLE. Proceed leaves the
            // window flags unchanged.
            this.this$1.this$0.cdslCheckBox.setChecked(false);
            // $23.run already cleared this flag before the dialog opened, and clearing a flag that
            // is not set changes nothing.
            this.this$1.this$0.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);


        } catch (Exception e) {
            String mail = e.getMessage();
        }
    }
}
