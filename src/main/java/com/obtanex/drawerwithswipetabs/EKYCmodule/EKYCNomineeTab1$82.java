/*
 * Supplies another Runnable whose run method has no effect and which holds no state.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

class NoOpRunnable2 implements Runnable {
    @Override
    public void run() {}

    public NoOpRunnable2() {}
}
