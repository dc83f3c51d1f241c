/*
 * Posted by $51 as a last resort. It clears the no-touch flag, shows the exception through
 * AppUtils.showError as a short message and hides the progress bar.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;
import androidx.transition.AppUtils;

class EKYCNomineeTab3$51$1 implements Runnable {
    public final /* synthetic */ Exception val$e;
    public final /* synthetic */ EKYCNomineeTab3$51 this$1;

    public EKYCNomineeTab3$51$1(EKYCNomineeTab3$51 this$1, Exception exception) {
        this.this$1 = this$1;
        this.val$e = exception;
    }

    @Override
    public void run() {
        // Unlike its caller, this step is not wrapped in a try block.
        this.this$1.this$0.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        AppUtils.showError(this.val$e, this.this$1.this$0.getContext(), Toast.LENGTH_SHORT);
        this.this$1.this$0.progressBar.setVisibility(View.INVISIBLE);
    }
}
