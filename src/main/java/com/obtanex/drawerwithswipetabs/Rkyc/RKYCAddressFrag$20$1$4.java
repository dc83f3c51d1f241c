/*
 * Dismisses the dialog it was built with when its button is pressed. RKYCAddressFrag$20$1 uses it
 * as the No button of both of its prompts.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.app.AlertDialog;
import android.content.DialogInterface;

class RKYCAddressFrag$20$1$4 implements DialogInterface.OnClickListener {
    /**
     * This is the dialog passed in at construction; the dialog argument of onClick is ignored.
     */
    public final AlertDialog val$dialog2;

    public RKYCAddressFrag$20$1$4(AlertDialog alertDialog) {
        this.val$dialog2 = alertDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.val$dialog2.dismiss();
    }
}
