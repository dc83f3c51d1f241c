/*
 * Click listener with the same effect as EKYCNomineeTab3$28: it closes the captured Dialog and
 * ignores the clicked view.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.app.Dialog;
import android.view.View;

class EKYCNomineeTab3$32 implements View.OnClickListener {
    public final Dialog val$dialog;

    public EKYCNomineeTab3$32(Dialog dialog) {
        this.val$dialog = dialog;
    }

    public void onClick(View v) {
        this.val$dialog.dismiss();
    }
}
