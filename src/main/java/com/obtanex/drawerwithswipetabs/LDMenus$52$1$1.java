/*
 * OK-button listener for the connection-failure alert. It hides the LDMenus progress bar and
 * re-enables its menu buttons, profile image and parent layout. It reaches the screen through
 * LDMenus$52$1 and then LDMenus$52.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.DialogInterface;
import android.view.View;

class LDMenus$52$1$1 implements DialogInterface.OnClickListener {
    public final LDMenus$52$1 this$1;

    public LDMenus$52$1$1(LDMenus$52$1 lDMenus$52$1) {
        this.this$1 = lDMenus$52$1;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        this.this$1.this$0.menus.progressBar.setVisibility(View.INVISIBLE);
        // This set differs from the one the reply handlers restore: it includes
        // shortLongTermButton but leaves futurePurchaseButton, nbfcFundingButton and mainLayout as
        // they were.
        this.this$1.this$0.menus.ultimateDeliveryButton.setEnabled(true);
        this.this$1.this$0.menus.financialStatementButton.setEnabled(true);
        this.this$1.this$0.menus.shortLongTermButton.setEnabled(true);
        this.this$1.this$0.menus.ncsButton.setEnabled(true);
        this.this$1.this$0.menus.ndsButton.setEnabled(true);
        this.this$1.this$0.menus.gcnosButton.setEnabled(true);
        this.this$1.this$0.menus.gdnosButton.setEnabled(true);
        this.this$1.this$0.menus.rakshakButton.setEnabled(true);
        this.this$1.this$0.menus.sButton.setEnabled(true);
        this.this$1.this$0.menus.userProfileImage.setEnabled(true);
        this.this$1.this$0.menus.parentLayout.setEnabled(true);
    }
}
