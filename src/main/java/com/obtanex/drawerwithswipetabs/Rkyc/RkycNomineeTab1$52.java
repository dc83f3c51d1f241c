/*
 * Runnable whose run does nothing, so posting it has no effect.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

class RkycNomineeTab1$52 implements Runnable {
    public RkycNomineeTab1$52() {
    }

    @Override
    public void run() {
    }
}
