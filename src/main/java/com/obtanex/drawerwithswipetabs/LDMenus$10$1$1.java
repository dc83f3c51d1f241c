/*
 * OK-button listener with an empty body. Closing the dialog is left to the alert's own button
 * handling.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.DialogInterface;

class LDMenus$10$1$1 implements DialogInterface.OnClickListener {
    public LDMenus$10$1$1() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
