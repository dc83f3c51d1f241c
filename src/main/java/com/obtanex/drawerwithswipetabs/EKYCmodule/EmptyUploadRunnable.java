/*
 * A Runnable whose run() does nothing, for callers that need a no-op task.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

class EmptyUploadRunnable implements Runnable {
    @Override
    public void run() {

    }
}
