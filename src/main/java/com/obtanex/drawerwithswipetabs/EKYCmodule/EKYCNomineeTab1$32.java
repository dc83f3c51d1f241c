/*
 * Click listener that closes the Dialog captured at construction, whatever view was clicked.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.app.Dialog;
import android.view.View;

class EKYCNomineeTab1$32 implements View.OnClickListener {
    public final Dialog dialog;

    public EKYCNomineeTab1$32(Dialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(View arg0) {
        dialog.dismiss();
    }
}
