/*
 * Dismiss listener attached to the breakup dialog, whose onDismiss takes no action.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.DialogInterface;

class SpanMarginReport$9$1 implements DialogInterface.OnDismissListener {
    public SpanMarginReport$9$1() {
    }

    public void onDismiss(DialogInterface dialog) {
    }
}
