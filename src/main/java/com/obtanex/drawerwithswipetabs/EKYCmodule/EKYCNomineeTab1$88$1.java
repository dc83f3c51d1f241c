/*
 * A Runnable whose run method is empty, so running it has no effect.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

class NoOpRunnable3 implements Runnable {
    @Override
    public void run() {}

    public NoOpRunnable3() {}
}
