/*
 * Handles the Proceed button of the NSDL holding alert. It copies the typed NSDL BO ID into the
 * activity's encryptedNsdlBoid. When nsdlHoldingFlag is Y, it shows the NSDL upload area and form
 * button, and shows the CDSL ones again if CDSL is still ticked with holdings. The activity is
 * reached through this$2.this$1.this$0.
 */
package com.obtanex.drawerwithswipetabs.AccountClosure;

import android.content.DialogInterface;
import android.view.View;

class AccountClosureUserIP$11$1$1 implements DialogInterface.OnClickListener {
    public final AccountClosureUserIP$11$1 this$2;

    public AccountClosureUserIP$11$1$1(AccountClosureUserIP$11$1 outer) {
        this.this$2 = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // The trimmed text of nsdlBoidEdit is stored exactly as typed, with no conversion
            // applied here.
            this.this$2.this$1.this$0.encryptedNsdlBoid = this.this$2.this$1.this$0.nsdlBoidEdit.getText().toString().trim();

            if (this.this$2.this$1.this$0.nsdlHoldingFlag.equalsIgnoreCase("Y")) {
                this.this$2.this$1.this$0.nsdlUploadLayout.setVisibility(View.VISIBLE);
                this.this$2.this$1.this$0.nsdlFormButton.setVisibility(View.VISIBLE);


                // The CDSL controls are shown only when both the CDSL box is checked and its flag
                // is Y.
                if (this.this$2.this$1.this$0.cdslCheckBox.isChecked() && this.this$2.this$1.this$0.cdslHoldingFlag.equalsIgnoreCase("Y")) {
                    this.this$2.this$1.this$0.cdslUploadLayout.setVisibility(View.VISIBLE);
                    this.this$2.this$1.this$0.cdslFormButton.setVisibility(View.VISIBLE);
                }

            }

        } catch (Exception e) {
            String mail = e.getMessage();
        }
    }
}
