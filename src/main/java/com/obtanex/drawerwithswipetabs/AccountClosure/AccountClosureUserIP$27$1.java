/*
 * OK handler for the closure-saved alert. It resets the shared account-closure state in Constants:
 * coordinates, form name and content type go to empty, the holding statuses go to N, and the
 * checkbox flags go to false. It then makes the window accept touches and starts MainActivity.
 */
package com.obtanex.drawerwithswipetabs.AccountClosure;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import com.obtanex.Common.Constants;
import com.obtanex.drawerwithswipetabs.MainActivity;

class AccountClosureUserIP$27$1 implements DialogInterface.OnClickListener {
    public final AccountClosureUserIP$27 this$1;

    public AccountClosureUserIP$27$1(AccountClosureUserIP$27 outer) {
        this.this$1 = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        Constants.NsdlCoordinates = "";
        Constants.NSDLFinalString = "";
        Constants.AccClosureNsdlCoordinates = "";
        Constants. AccClosureFormName = "";
        Constants.contentType = "";
        Constants.CDSLHoldingexists = "N";
        Constants.NSDLHoldingstatus = "N";
        Constants.AccClosureLdChecked = false;
        Constants.AccClosureNsdlChecked = false;
        Constants.AccClosureCdslChecked = false;
        this.this$1.this$0.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);



        Intent intend =
                new Intent(this.this$1.this$0, MainActivity.class);
        // No intent flags are set and finish() is not called here.
        this.this$1.this$0.startActivity(intend);


        this.this$1.this$0.progressBar.setVisibility(View.INVISIBLE);
    }
}
