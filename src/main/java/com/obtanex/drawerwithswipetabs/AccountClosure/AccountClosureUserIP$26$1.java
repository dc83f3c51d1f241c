/*
 * E-Sign handler for the document-created alert. It clears the stored form names and copies the
 * reference number (entry 1), the client code (entry 2) and the NSDL file name (entry 4) from the
 * reply into AccountClosureUserIP. It then sets Constants.AccClosuredigiocall, calls DegioCall
 * with entry 3 and authIdentifier, and ends the busy state.
 */
package com.obtanex.drawerwithswipetabs.AccountClosure;

import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;

import com.obtanex.Common.Constants;

class AccountClosureUserIP$26$1 implements DialogInterface.OnClickListener {
    public final AccountClosureUserIP$26 this$1;

    public AccountClosureUserIP$26$1(AccountClosureUserIP$26 outer) {
        this.this$1 = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Constants. AccClosureFormName = "";
        this.this$1.this$0.cdslFormName = "";
        this.this$1.this$0.nsdlFormName = "";
        AccountClosureUserIP.RekycDocRefNo = this.this$1.val$splitstring[1];
        this.this$1.this$0.clientCode = this.this$1.val$splitstring[2];
        AccountClosureUserIP.NSDLFileName = this.this$1.val$splitstring[4];
        Constants.AccClosuredigiocall = true;
        // The reply needs at least five entries, because index 4 is read before this call.
        this.this$1.this$0.DegioCall(this.this$1.val$splitstring[3], this.this$1.this$0.authIdentifier);


        this.this$1.this$0.progressBar.setVisibility(View.INVISIBLE);
        this.this$1.this$0.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }
}
