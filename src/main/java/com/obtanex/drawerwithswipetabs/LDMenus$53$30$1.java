/*
 * OK-button listener for an error alert. It hides the LDMenus progress bar, re-enables mainLayout
 * and calls enableUI, reaching the screen through LDMenus$53$30 and LDMenus$53.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.DialogInterface;
import android.view.View;

class LDMenus$53$30$1 implements DialogInterface.OnClickListener {
    public final LDMenus$53$30 this$1;

    public LDMenus$53$30$1(LDMenus$53$30 lDMenus$53$30) {
        this.this$1 = lDMenus$53$30;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        this.this$1.this$0.menus.progressBar.setVisibility(View.INVISIBLE);
        this.this$1.this$0.menus.mainLayout.setEnabled(true);
        this.this$1.this$0.menus.enableUI();
    }
}
