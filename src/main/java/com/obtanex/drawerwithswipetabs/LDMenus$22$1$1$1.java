/*
 * Does nothing on click, so the OK button only closes its alert.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.DialogInterface;

class LDMenus$22$1$1$1 implements DialogInterface.OnClickListener {
    public void onClick(DialogInterface dialog, int which) {
    }
}
