/*
 * Runnable with an empty body, so posting it after a failed web-service call changes nothing on
 * screen.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

class NewKycActivity$22$1 implements Runnable {
    public NewKycActivity$22$1() {
    }

    @Override
    public void run() {
    }
}
