/*
 * Click listener that dismisses the dialog it was built with, whatever view was clicked.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.app.Dialog;
import android.view.View;

class NewKycActivity$14 implements View.OnClickListener {

    public final Dialog dialog;



    public NewKycActivity$14(Dialog dialog) {

        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {

        this.dialog.dismiss();
    }
}
