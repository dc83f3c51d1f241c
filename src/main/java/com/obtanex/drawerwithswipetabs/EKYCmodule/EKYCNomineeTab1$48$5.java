/*
 * Shows the raw server reply from $48.fileHandler as the message of an 'Alert' dialog with the
 * spam icon. Its OK button runs $48$5$1, which restores touch and hides the progress bar.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.app.AlertDialog;

import androidx.transition.AppUtils;

import com.obtanex.drawerwithswipetabs.R;

class EKYCNomineeTab1$48$5 implements Runnable {
    public final EKYCNomineeTab1$48 this$1;
    public final String val$serviceResult;

    public EKYCNomineeTab1$48$5(EKYCNomineeTab1$48 eKYCNomineeTab1$48, String serviceResult) {
        this.this$1 = eKYCNomineeTab1$48;
        this.val$serviceResult = serviceResult;
    }

    @Override // java.lang.Runnable
    public void run() {
        // With the fragment detached there is no activity for the builder. Nothing is shown, and
        // the cleanup in $48$5$1 never runs.
        if (this.this$1.this$0.getActivity() == null) {
            return;
        }
        AlertDialog dialog = AppUtils.createBaseDialog(new AlertDialog.Builder(this.this$1.this$0.getActivity(), R.style.MyAlertDialogTheme), "Alert", false);
        dialog.setMessage(this.val$serviceResult);
        dialog.setIcon(R.drawable.spam);
        dialog.setButton("OK", new EKYCNomineeTab1$48$5$1(this));
        dialog.show();
    }
}
