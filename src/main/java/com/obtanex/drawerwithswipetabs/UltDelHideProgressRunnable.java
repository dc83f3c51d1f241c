/*
 * Main-thread step that hides the report activity's progress bar while keeping its layout space.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;

class UltDelHideProgressRunnable implements Runnable {
    public final UltimateDelReport activity;

    public UltDelHideProgressRunnable(UltimateDelReport activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.progressBar.setVisibility(View.INVISIBLE);
    }
}
