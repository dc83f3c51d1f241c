/*
 * Posted by SubmitRunnable.fileHandler when the web service returns an empty reply. It shows a
 * could-not-connect alert, hides the progress bar and re-enables the form.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.view.View;

class SubmitConnectFailRunnable implements Runnable {
    public final SubmitRunnable parent;

    public SubmitConnectFailRunnable(SubmitRunnable submitRunnable) {
        parent = submitRunnable;
    }

    @Override
    public void run() {
        parent.owner.alertMsg("Could not connnect to server. Please try again Later");
        parent.owner.progressBar.setVisibility(View.INVISIBLE);
        parent.owner.enableUI();
    }
}
