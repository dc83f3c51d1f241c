/*
 * OK-button listener for an error alert. It empties the screen's otpValue, then hides the progress
 * bar, re-enables mainLayout and calls enableUI, reaching the screen through LDMenus$53$29.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.DialogInterface;
import android.view.View;

class LDMenus$53$29$1 implements DialogInterface.OnClickListener {
    public final LDMenus$53$29 this$1;

    public LDMenus$53$29$1(LDMenus$53$29 lDMenus$53$29) {
        this.this$1 = lDMenus$53$29;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        this.this$1.this$0.menus.otpValue = "";
        this.this$1.this$0.menus.progressBar.setVisibility(View.INVISIBLE);
        this.this$1.this$0.menus.mainLayout.setEnabled(true);
        this.this$1.this$0.menus.enableUI();
    }
}
