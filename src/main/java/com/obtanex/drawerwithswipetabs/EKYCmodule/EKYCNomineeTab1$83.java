/*
 * A dialog click handler that, whichever button is pressed, schedules HideProgressRunnable to hide
 * the owner's progress indicator shortly afterwards.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

class HideProgressClickListener implements DialogInterface.OnClickListener {
    public final EKYCNomineeTab1 owner;
    public HideProgressClickListener(EKYCNomineeTab1 owner) { this.owner = owner; }
    @Override
    public void onClick(DialogInterface dlg, int i) {
        // Posting through a Handler on the main looper runs the view changes on the UI thread, 50
        // ms after the click.
        new Handler(Looper.getMainLooper())
                .postDelayed(new HideProgressRunnable(this), 50);
    }
}
