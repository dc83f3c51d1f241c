package com.obtanex.drawerwithswipetabs.EKYCmodule;

/**
 * Empty task for places that need a Runnable but no action.
 */
class NoOpTask implements Runnable {
    @Override
    public void run() {
        // No-op
    }
}
