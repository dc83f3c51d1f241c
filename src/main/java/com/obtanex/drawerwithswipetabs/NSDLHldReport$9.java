/*
 * Posted from testMethod's catch block, so a malformed JSON reply or an unparsable VALUE ends with
 * the progress bar hidden and the spinner stopped.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;

class NSDLHldReport$9 implements Runnable {
    public final NSDLHldReport activity;

    public NSDLHldReport$9(NSDLHldReport activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.progressBar.setVisibility(View.INVISIBLE);
        activity.swipeRefresh.setRefreshing(false);
    }
}
