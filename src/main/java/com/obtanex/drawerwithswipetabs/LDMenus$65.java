/*
 * Dialog click listener that does nothing, for a button that needs no action.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.DialogInterface;

class LDMenus$65 implements android.content.DialogInterface.OnClickListener {
    public LDMenus$65() {
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
