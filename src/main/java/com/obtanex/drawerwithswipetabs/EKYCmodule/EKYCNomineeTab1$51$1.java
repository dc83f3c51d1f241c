/*
 * Posted by $51 with the exception thrown from e.getMessage(). On the main looper it clears
 * FLAG_NOT_TOUCHABLE, reports that exception through AppUtils.showError as a short toast, then
 * hides the progress bar.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;
import androidx.transition.AppUtils;

class EKYCNomineeTab1$51$1 implements Runnable {
    public final EKYCNomineeTab1$51 this$1;
    public final Exception val$e;

    public EKYCNomineeTab1$51$1(EKYCNomineeTab1$51 eKYCNomineeTab1$51, Exception e) {
        this.this$1 = eKYCNomineeTab1$51;
        this.val$e = e;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.this$1.this$0.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        AppUtils.showError(this.val$e, this.this$1.this$0.getContext(), Toast.LENGTH_SHORT);
        this.this$1.this$0.progressBar.setVisibility(View.INVISIBLE);
    }
}
