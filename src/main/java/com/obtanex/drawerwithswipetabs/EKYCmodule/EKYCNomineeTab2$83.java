/*
 * Dialog click listener that schedules $83$1 on the main looper to hide the tab's progress bar and
 * restore window touches.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

class EKYCNomineeTab2$83 implements DialogInterface.OnClickListener
{

    public final EKYCNomineeTab2 this$0;

    public EKYCNomineeTab2$83(EKYCNomineeTab2 tab)
    {
        this$0 = tab;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        // The button index i is ignored, so every dialog button triggers the same restore.
        new Handler(Looper.getMainLooper()).postDelayed(new EKYCNomineeTab2$83$1(this), 50L);
    }
}
