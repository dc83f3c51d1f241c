/*
 * Dialog button listener whose only action is setting Constants.checkval to true when clicked.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.DialogInterface;

import com.obtanex.Common.Constants;

class LDMenus$9$2 implements android.content.DialogInterface.OnClickListener {
    public LDMenus$9$2() {
    }

    public void onClick(DialogInterface dialog, int which) {
        Constants.checkval = true;
    }
}
