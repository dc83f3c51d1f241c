/*
 * Runnable whose constructor and run method both do nothing, so running it has no effect.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

class EKycOpenAccount$34 implements Runnable {
    public EKycOpenAccount$34() {
    }

    @Override
    public void run() {
    }
}
