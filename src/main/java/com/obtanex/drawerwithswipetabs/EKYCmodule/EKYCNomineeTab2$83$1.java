package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.View;
import android.view.WindowManager;

class EKYCNomineeTab2$83$1 implements Runnable
{

    public final EKYCNomineeTab2$83 this$1;

    public EKYCNomineeTab2$83$1(EKYCNomineeTab2$83 listener)
    {
        this$1 = listener;
    }

    /**
     * INVISIBLE, so the bar keeps its layout space, unlike GONE.
     */
    @Override
    public void run()
    {
        EKYCNomineeTab2$83 listener = this$1;
        // Hide the progress bar and make the window touchable again
        listener.this$0.progressBar.setVisibility(View.INVISIBLE);
        listener.this$0.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }
}
