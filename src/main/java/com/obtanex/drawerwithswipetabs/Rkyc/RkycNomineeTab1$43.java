/*
 * Runnable whose run does nothing, so posting it has no effect.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

class RkycNomineeTab1$43 implements Runnable {
    public RkycNomineeTab1$43() {
    }

    @Override
    public void run() {
    }
}
