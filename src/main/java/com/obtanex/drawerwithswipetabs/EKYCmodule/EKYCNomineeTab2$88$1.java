/*
 * Delayed restore step for $88's failure path: it reaches the tab through this$0 of the given
 * task, hides the shared progress bar and clears FLAG_NOT_TOUCHABLE from the activity window.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.View;
import android.view.WindowManager;

class EKYCNomineeTab2$88$1 implements Runnable
{

    public final EKYCNomineeTab2$88 this$1;

    public EKYCNomineeTab2$88$1(EKYCNomineeTab2$88 task)
    {
        this$1 = task;
    }

    @Override
    public void run()
    {
        EKYCNomineeTab2$88 task = this$1;
        // Hide the progress bar and make the window touchable again
        task.this$0.progressBar.setVisibility(View.INVISIBLE);
        task.this$0.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }
}
