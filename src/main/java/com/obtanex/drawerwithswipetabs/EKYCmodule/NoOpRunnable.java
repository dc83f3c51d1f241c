/*
 * Runnable with an empty run; executing it has no effect.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

class NoOpRunnable implements Runnable {
    @Override
    public void run() {
        // No-op
    }
}
