/*
 * Dialog button listener with an empty body, so clicking it runs no code of its own.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.content.DialogInterface;

class NewKycActivity$24 implements DialogInterface.OnClickListener {


    public NewKycActivity$24() {


    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {

    }
}
