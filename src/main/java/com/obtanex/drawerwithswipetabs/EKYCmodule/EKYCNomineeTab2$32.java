/*
 * Closes the Dialog given to the constructor on any click it receives; the clicked view itself is
 * not used.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.app.Dialog;
import android.view.View;

class EKYCNomineeTab2$32 implements View.OnClickListener {
    public final Dialog dialog;

    public EKYCNomineeTab2$32(Dialog openFileDialog) {
        this.dialog = openFileDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
