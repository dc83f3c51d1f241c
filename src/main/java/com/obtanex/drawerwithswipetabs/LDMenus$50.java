/*
 * Dialog button listener that passes the screen given at construction to LDMenus.startClosureOtp
 * when clicked.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.DialogInterface;

class LDMenus$50 implements DialogInterface.OnClickListener {
    public final LDMenus menus;

    public LDMenus$50(LDMenus menus) {
        this.menus = menus;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        LDMenus.startClosureOtp(this.menus);
    }
}
