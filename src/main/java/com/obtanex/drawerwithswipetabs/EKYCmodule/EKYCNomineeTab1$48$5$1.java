/*
 * OK handler of the $48$5 reply alert. It clears FLAG_NOT_TOUCHABLE, then hides the progress bar,
 * and swallows any exception.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;

class EKYCNomineeTab1$48$5$1 implements DialogInterface.OnClickListener {
    public final EKYCNomineeTab1$48$5 this$2;

    public EKYCNomineeTab1$48$5$1(EKYCNomineeTab1$48$5 eKYCNomineeTab1$48$5) {
        this.this$2 = eKYCNomineeTab1$48$5;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        try {
            // The flag is cleared first, so when getActivity() returns null the throw skips hiding
            // the progress bar.
            this.this$2.this$1.this$0.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            this.this$2.this$1.this$0.progressBar.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
