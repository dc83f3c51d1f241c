/*
 * Dialog button listener with an empty body, so clicking the button runs no code of its own.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.content.DialogInterface;

class NewKycActivity$10 implements DialogInterface.OnClickListener {


    public NewKycActivity$10() {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {

    }
}
