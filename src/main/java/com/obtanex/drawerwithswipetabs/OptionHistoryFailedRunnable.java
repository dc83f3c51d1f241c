/*
 * Main-thread failure step for the OptionHistory call: ServiceCallRunnable posts it when the
 * response does not start with "99", and it shows a short toast and hides the progress bar.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;
import android.widget.Toast;

class OptionHistoryFailedRunnable implements Runnable {
    public final ServiceCallRunnable owner;

    public OptionHistoryFailedRunnable(final ServiceCallRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Toast.makeText(owner.fragment.getContext(), "Option History Failed", Toast.LENGTH_SHORT).show();
        owner.fragment.progressBar.setVisibility(View.INVISIBLE);
    }
}
