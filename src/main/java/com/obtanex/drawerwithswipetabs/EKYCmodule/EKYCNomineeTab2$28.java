/*
 * Dismisses the dialog passed in when the clicked view is tapped, ignoring which view fired the
 * click.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.app.Dialog;
import android.view.View;

class EKYCNomineeTab2$28 implements View.OnClickListener {
    public final Dialog dialog;

    public EKYCNomineeTab2$28(Dialog openFileDialog) {
        this.dialog = openFileDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
