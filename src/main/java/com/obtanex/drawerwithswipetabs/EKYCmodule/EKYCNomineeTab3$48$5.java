/*
 * Posted by $48, 1000 ms later, for a reply that is neither a known failure string nor prefixed
 * "99~". It shows the reply text as-is in an "Alert" dialog.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.app.AlertDialog;

import androidx.transition.AppUtils;

import com.obtanex.drawerwithswipetabs.R;

class EKYCNomineeTab3$48$5 implements Runnable {
    public final /* synthetic */ String val$result;
    public final /* synthetic */ EKYCNomineeTab3$48 this$1;

    public EKYCNomineeTab3$48$5(EKYCNomineeTab3$48 this$1, String result) {
        this.this$1 = this$1;
        this.val$result = result;
    }

    @Override
    public void run() {
        // If the fragment is no longer attached, getActivity is null, so no dialog is built and
        // the progress bar and touch flag stay unchanged.
        if (this.this$1.this$0.getActivity() == null) {
            return;
        }
        AlertDialog alert = AppUtils.createBaseDialog(new AlertDialog.Builder(this.this$1.this$0.getActivity(), R.style.MyAlertDialogTheme), "Alert", false);
        alert.setMessage(this.val$result);
        alert.setIcon(R.drawable.spam);
        // The OK button goes to $48$5$1, which undoes the progress and touch lock set for the
        // request.
        alert.setButton("OK", new EKYCNomineeTab3$48$5$1(this));
        alert.show();
    }
}
