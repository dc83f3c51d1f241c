/*
 * Dialog click listener with an empty body; a click only triggers the dialog's own dismissal.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.DialogInterface;

class LDMenus$51 implements DialogInterface.OnClickListener {
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
