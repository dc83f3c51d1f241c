/*
 * Dialog button click handler whose body is empty, so clicking runs no code.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
