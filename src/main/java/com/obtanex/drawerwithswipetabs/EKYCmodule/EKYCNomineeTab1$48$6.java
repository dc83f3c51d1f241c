/*
 * Shows the fixed 'Could not connect to server, Please try again' alert built by
 * AppUtils.createAlertDialog after $48 detects a connection failure. OK runs $48$6$1, and a
 * detached fragment gets no dialog.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.app.AlertDialog;

import androidx.transition.AppUtils;

import com.obtanex.drawerwithswipetabs.R;

class EKYCNomineeTab1$48$6 implements Runnable {
    public final EKYCNomineeTab1$48 this$1;

    public EKYCNomineeTab1$48$6(EKYCNomineeTab1$48 eKYCNomineeTab1$48) {
        this.this$1 = eKYCNomineeTab1$48;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.this$1.this$0.getActivity() == null) {
            return;
        }
        AlertDialog dialog = AppUtils.createAlertDialog(new AlertDialog.Builder(this.this$1.this$0.getActivity(), R.style.MyAlertDialogTheme), "Alert", false, "Could not connect to server, Please try again", R.drawable.spam);
        dialog.setButton("OK", new EKYCNomineeTab1$48$6$1(this));
        dialog.show();
    }
}
