/*
 * Runnable that checks the tab's enableCheckBox, runs databinding and hides the progress bar. If
 * any of these steps throws, it schedules $88$1 on the main looper 50 ms later to hide the bar and
 * clear FLAG_NOT_TOUCHABLE.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

class EKYCNomineeTab2$88 implements Runnable
{

    public final EKYCNomineeTab2 this$0;

    public EKYCNomineeTab2$88(EKYCNomineeTab2 tab)
    {
        this$0 = tab;
    }

    @Override
    public void run()
    {
        EKYCNomineeTab2 tab = this$0;
        // On success the bar is hidden here, but FLAG_NOT_TOUCHABLE stays set.
        try
        {
            tab.enableCheckBox.setChecked(true);
            tab.databinding();
            tab.progressBar.setVisibility(View.INVISIBLE);
        }
        catch (Exception exception)
        {
            exception.getMessage();
            // Passing this lets $88$1 reach the tab through this$0.
            new Handler(Looper.getMainLooper()).postDelayed(new EKYCNomineeTab2$88$1(this), 50L);
        }
    }
}
