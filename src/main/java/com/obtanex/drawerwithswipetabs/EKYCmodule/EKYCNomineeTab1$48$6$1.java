/*
 * OK handler of the $48$6 connection alert. It hides the progress bar, then clears
 * FLAG_NOT_TOUCHABLE so the screen takes touches again.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;

class EKYCNomineeTab1$48$6$1 implements DialogInterface.OnClickListener {
    public final EKYCNomineeTab1$48$6 this$2;

    public EKYCNomineeTab1$48$6$1(EKYCNomineeTab1$48$6 eKYCNomineeTab1$48$6) {
        this.this$2 = eKYCNomineeTab1$48$6;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        try {
            // The bar is hidden before the activity is looked up, so a null getActivity() still
            // leaves it hidden.
            this.this$2.this$1.this$0.progressBar.setVisibility(View.INVISIBLE);
            this.this$2.this$1.this$0.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
