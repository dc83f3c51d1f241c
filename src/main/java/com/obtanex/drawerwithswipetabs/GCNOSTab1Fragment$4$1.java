/*
 * Dialog click handler that only cancels the dialog it belongs to, whichever button index is
 * passed.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.DialogInterface;

class GCNOSTab1Fragment$4$1 implements DialogInterface.OnClickListener {
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.cancel();
    }

    public GCNOSTab1Fragment$4$1() {}
}
