/*
 * Runnable with an empty run method, for places that need a task but no work.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

class NoOpRunnable implements Runnable {
    @Override
    public void run() {
    }
}
