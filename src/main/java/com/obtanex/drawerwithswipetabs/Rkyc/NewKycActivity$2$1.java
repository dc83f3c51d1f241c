/*
 * Runnable whose run is empty, so posting it schedules a main-thread task that does nothing.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

class NewKycActivity$2$1 implements Runnable {

    public NewKycActivity$2$1() {
    }

    @Override
    public void run() {
    }
}
