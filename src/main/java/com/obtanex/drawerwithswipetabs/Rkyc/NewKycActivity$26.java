/*
 * Dialog button listener with an empty body, so clicking it runs no code of its own.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.content.DialogInterface;

class NewKycActivity$26 implements DialogInterface.OnClickListener {


    public NewKycActivity$26() {


    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {

    }
}
