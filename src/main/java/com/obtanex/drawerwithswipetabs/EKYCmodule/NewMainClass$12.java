/*
 * Dialog button listener with an empty onClick, so a button given it runs no code of its own.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.content.DialogInterface;

class NewMainClass$12 implements DialogInterface.OnClickListener {
    public NewMainClass$12() {
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
    }
}
