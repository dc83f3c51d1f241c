/*
 * Runnable whose run method does nothing, so posting it has no effect.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

class NoOpRunnableTwo implements Runnable {
    @Override
    public void run() {
    }
}
