/*
 * Runnable whose run does nothing, so posting it has no effect.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

class RkycNomineeTab1$51$1 implements Runnable {
    public RkycNomineeTab1$51$1() {
    }

    @Override
    public void run() {
    }
}
