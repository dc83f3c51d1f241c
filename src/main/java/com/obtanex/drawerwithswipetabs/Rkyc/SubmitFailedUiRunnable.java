/*
 * Posted when the web-service call itself throws. It only re-enables the form and leaves the
 * progress bar unchanged.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

class SubmitFailedUiRunnable implements Runnable {
    public final SubmitRunnable parent;

    public SubmitFailedUiRunnable(SubmitRunnable submitRunnable) {
        parent = submitRunnable;
    }

    @Override
    public void run() {
        parent.owner.enableUI();
    }
}
