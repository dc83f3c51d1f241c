/*
 * Handles the Proceed button of the CDSL holding alert. It copies the typed CDSL BO ID into the
 * activity's encryptedCdslBoid. When cdslHoldingFlag is Y, it shows the CDSL upload area and form
 * button, and shows the NSDL ones again if NSDL is still ticked with holdings. The activity is
 * reached through this$2.this$1.this$0.
 */
package com.obtanex.drawerwithswipetabs.AccountClosure;

import android.content.DialogInterface;
import android.view.View;

class AccountClosureUserIP$10$1$1 implements DialogInterface.OnClickListener {
    public final AccountClosureUserIP$10$1 this$2;

    public AccountClosureUserIP$10$1$1(AccountClosureUserIP$10$1 outer) {
        this.this$2 = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // The trimmed text of cdslBoidEdit is stored exactly as typed, with no conversion
            // applied here.
            this.this$2.this$1.this$0.encryptedCdslBoid = this.this$2.this$1.this$0.cdslBoidEdit.getText().toString().trim();

            if (this.this$2.this$1.this$0.cdslHoldingFlag.equalsIgnoreCase("Y")) {
                this.this$2.this$1.this$0.cdslUploadLayout.setVisibility(View.VISIBLE);
                this.this$2.this$1.this$0.cdslFormButton.setVisibility(View.VISIBLE);

                // The NSDL controls are shown only when both the NSDL box is checked and its flag
                // is Y.
                if (this.this$2.this$1.this$0.nsdlCheckBox.isChecked() && this.this$2.this$1.this$0.nsdlHoldingFlag.equalsIgnoreCase("Y")) {
                    this.this$2.this$1.this$0.nsdlUploadLayout.setVisibility(View.VISIBLE);
                    this.this$2.this$1.this$0.nsdlFormButton.setVisibility(View.VISIBLE);
                }


            }


        } catch (Exception e) {
            String mail = e.getMessage();
        }
    }
}
