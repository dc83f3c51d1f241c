/*
 * OK-button listener for an error alert. It hides the LDMenus progress bar, re-enables mainLayout
 * and calls enableUI, reaching the screen through LDMenus$53$18 and LDMenus$53.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.DialogInterface;
import android.view.View;

class LDMenus$53$18$1 implements DialogInterface.OnClickListener {
    public final LDMenus$53$18 this$1;

    public LDMenus$53$18$1(LDMenus$53$18 lDMenus$53$18) {
        this.this$1 = lDMenus$53$18;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        this.this$1.this$0.menus.progressBar.setVisibility(View.INVISIBLE);
        this.this$1.this$0.menus.mainLayout.setEnabled(true);
        this.this$1.this$0.menus.enableUI();
    }
}
