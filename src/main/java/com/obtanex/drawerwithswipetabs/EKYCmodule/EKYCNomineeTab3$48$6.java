/*
 * Posted by $48, 1000 ms later, when the reply is one of the known failure strings or blank. It
 * shows a fixed "Could not connect to server" alert.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.app.AlertDialog;

import androidx.transition.AppUtils;

import com.obtanex.drawerwithswipetabs.R;

class EKYCNomineeTab3$48$6 implements Runnable {
    public final /* synthetic */ EKYCNomineeTab3$48 this$1;

    public EKYCNomineeTab3$48$6(EKYCNomineeTab3$48 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void run() {
        // A detached fragment has no activity, so the dialog is skipped.
        if (this.this$1.this$0.getActivity() == null) {
            return;
        }
        AlertDialog alert = AppUtils.createAlertDialog(new AlertDialog.Builder(this.this$1.this$0.getActivity(), R.style.MyAlertDialogTheme), "Alert", false, "Could not connect to server, Please try again", R.drawable.spam);
        // The UI stays locked until OK is pressed, because only $48$6$1 clears the flag and the
        // progress bar.
        alert.setButton("OK", new EKYCNomineeTab3$48$6$1(this));
        alert.show();
    }
}
