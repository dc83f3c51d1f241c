/*
 * Main-looper error report for the inner catch of $50, that is, a failure after the grid is set,
 * such as in saveValidation. It clears FLAG_NOT_TOUCHABLE, shows the exception through
 * AppUtils.showError with Toast.LENGTH_SHORT, and hides the progress bar.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;
import androidx.transition.AppUtils;

class EKYCNomineeTab1$50$1 implements Runnable {
    public final EKYCNomineeTab1$50 this$1;
    public final Exception val$e;

    public EKYCNomineeTab1$50$1(EKYCNomineeTab1$50 eKYCNomineeTab1$50, Exception e) {
        this.this$1 = eKYCNomineeTab1$50;
        this.val$e = e;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.this$1.this$0.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        AppUtils.showError(this.val$e, this.this$1.this$0.getContext(), Toast.LENGTH_SHORT);
        this.this$1.this$0.progressBar.setVisibility(View.INVISIBLE);
    }
}
