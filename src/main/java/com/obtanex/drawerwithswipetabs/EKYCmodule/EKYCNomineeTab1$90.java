/*
 * When run, hides the owner's nominee layout; GONE also frees the space the layout took.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.View;

class HideNomineeLayoutRunnable implements Runnable {
    @Override
    public void run() {
        this.owner.layoutShowNominee.setVisibility(View.GONE);
    }

    /**
     * Set once in the constructor; its layoutShowNominee must be non-null by the time run is
     * called.
     */
    public final EKYCNomineeTab1 owner;

    public HideNomineeLayoutRunnable(EKYCNomineeTab1 owner) {
        this.owner = owner;
    }
}
