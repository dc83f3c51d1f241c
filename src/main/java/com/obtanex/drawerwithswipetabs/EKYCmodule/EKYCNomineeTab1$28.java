/*
 * Click listener that only dismisses the Dialog given to its constructor; the clicked view is not
 * used.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.app.Dialog;
import android.view.View;

class EKYCNomineeTab1$28 implements View.OnClickListener {
    public final Dialog dialog;

    public EKYCNomineeTab1$28(Dialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(View arg0) {
        dialog.dismiss();
    }
}
