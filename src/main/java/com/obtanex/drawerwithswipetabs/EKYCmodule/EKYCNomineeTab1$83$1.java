/*
 * When run, hides the owner's progress bar and lets its activity window accept touches again,
 * reaching both through the click listener that scheduled it.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.View;
import android.view.WindowManager;

class HideProgressRunnable implements Runnable {
    public final HideProgressClickListener parent;
    public HideProgressRunnable(HideProgressClickListener parent) { this.parent = parent; }
    @Override
    public void run() {
        parent.owner.progressBar.setVisibility(View.INVISIBLE);
        // Clearing FLAG_NOT_TOUCHABLE restores touch input; getActivity() must return non-null at
        // this point or the call fails.
        parent.owner.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }
}
