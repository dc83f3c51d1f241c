/*
 * Click does nothing; the alert closes through its OK button alone.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.DialogInterface;

class LDMenus$24$1$1 implements DialogInterface.OnClickListener {
    public void onClick(DialogInterface dialog, int which) {
    }
}
