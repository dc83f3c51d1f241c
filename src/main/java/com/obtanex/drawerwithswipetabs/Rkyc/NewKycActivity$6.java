/*
 * Runnable whose run is empty, so posting or running it has no effect.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

class NewKycActivity$6 implements Runnable {

    public NewKycActivity$6() {
    }

    @Override
    public void run() {
    }
}
