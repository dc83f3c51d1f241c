/*
 * Listens to the NSDL checkbox in AccountClosureUserIP. Checking the box schedules the holding
 * alert on the main thread. Unchecking it clears the stored NSDL BO ID and, when NSDL had
 * holdings, hides the NSDL upload controls while keeping the CDSL ones visible if CDSL still
 * applies.
 */
package com.obtanex.drawerwithswipetabs.AccountClosure;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;

class AccountClosureUserIP$11 implements CompoundButton.OnCheckedChangeListener {
    public final AccountClosureUserIP this$0;

    public AccountClosureUserIP$11(AccountClosureUserIP outer) {
        this.this$0 = outer;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Reads the box's current state instead of the isChecked argument.
        if (this.this$0.nsdlCheckBox.isChecked()) {

            Handler handler = new Handler(Looper.getMainLooper());

            // The 10 ms delay through a main-looper Handler means the dialog opens only after this
            // callback has returned.
            handler.postDelayed(new AccountClosureUserIP$11$1(this), 10);


        } else {


            this.this$0.encryptedNsdlBoid = "";

            if (this.this$0.nsdlHoldingFlag.equalsIgnoreCase("Y")) {
                this.this$0.nsdlUploadLayout.setVisibility(View.GONE);
                this.this$0.nsdlFormButton.setVisibility(View.GONE);

                if (this.this$0.cdslCheckBox.isChecked() && this.this$0.cdslHoldingFlag.equalsIgnoreCase("Y")) {
                    this.this$0.cdslUploadLayout.setVisibility(View.VISIBLE);
                    this.this$0.cdslFormButton.setVisibility(View.VISIBLE);
                }

            }


        }
    }
}
