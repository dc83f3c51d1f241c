/*
 * Runnable whose run method does nothing, so posting or running it has no effect.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

class RKYCAddressFrag$28$1 implements Runnable {
    public RKYCAddressFrag$28$1() {
    }

    @Override
    public void run() {
    }
}
