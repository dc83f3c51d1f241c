/*
 * Posted from onCreate's catch block to hide the progress bar 100 ms after setup fails.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;

class NSDLHldReport$4 implements Runnable {
    public final NSDLHldReport activity;

    public NSDLHldReport$4(NSDLHldReport activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.progressBar.setVisibility(View.INVISIBLE);
    }
}
