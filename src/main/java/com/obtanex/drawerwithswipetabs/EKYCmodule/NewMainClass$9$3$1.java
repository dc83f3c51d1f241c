/*
 * Button listener for the reply alert's OK button; its empty onClick runs no code of its own.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.content.DialogInterface;

class NewMainClass$9$3$1 implements DialogInterface.OnClickListener {
    public NewMainClass$9$3$1() {
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
    }
}
