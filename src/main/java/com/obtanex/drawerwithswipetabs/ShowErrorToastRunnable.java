/*
 * Main-thread step posted by ServiceCallRunnable when the web service call or its handling throws,
 * showing a generic short error toast.
 */
package com.obtanex.drawerwithswipetabs;

import android.widget.Toast;

class ShowErrorToastRunnable implements Runnable {
    public final ServiceCallRunnable owner;

    public ShowErrorToastRunnable(final ServiceCallRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Toast.makeText(owner.fragment.getContext(), "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();
    }
}
