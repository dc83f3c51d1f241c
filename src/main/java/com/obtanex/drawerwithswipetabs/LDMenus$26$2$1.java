/*
 * Listener body is empty, so OK just closes the alert.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.DialogInterface;

class LDMenus$26$2$1 implements DialogInterface.OnClickListener {
    public void onClick(DialogInterface dialog, int which) {
    }
}
