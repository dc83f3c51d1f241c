/*
 * Runnable whose run does nothing when posted or executed.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

class NoOpNestedTask implements Runnable {
    @Override
    public void run() {
        // No-op
    }
}
