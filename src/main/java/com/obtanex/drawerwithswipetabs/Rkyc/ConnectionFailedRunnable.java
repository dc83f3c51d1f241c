/*
 * Reports a failed server connection on the owner screen of a web-service runnable: shows a retry
 * alert, hides the progress bar and re-enables the UI.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.view.View;

class ConnectionFailedRunnable implements Runnable {
    public final NomineeTab3WebServiceRunnable parent;

    public ConnectionFailedRunnable(NomineeTab3WebServiceRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.owner.alertMsg("Could not connect to server. Please try again Later");
        parent.owner.progressBar.setVisibility(View.INVISIBLE);
        parent.owner.enableUI();
    }
}
