/*
 * Handles a dialog button click by queuing the UI restore runnable on the main thread instead of
 * running it inside the click callback.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

class EKYCNomineeTab3$83 implements DialogInterface.OnClickListener
{
    public final EKYCNomineeTab3 this$0;
    
    public EKYCNomineeTab3$83(final EKYCNomineeTab3 this$0) {
        this.this$0 = this$0;
    }
    
    public void onClick(final DialogInterface dialogInterface, final int n) {
        // The main Looper runs the restore on the UI thread at least 50 ms after the click, after
        // this onClick has returned; the which argument is ignored.
        new Handler(Looper.getMainLooper()).postDelayed(new EKYCNomineeTab3$83$1(this), 50L);
    }
}
