/*
 * Dialog click listener that sets the shared Constants.checkval flag to true on click.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.DialogInterface;

import com.obtanex.Common.Constants;

class LDMenus$9$1$1 implements android.content.DialogInterface.OnClickListener {
    public LDMenus$9$1$1() {
    }

    public void onClick(DialogInterface dialog, int which) {
        Constants.checkval = true;
    }
}
