/*
 * Runnable whose constructor and run method both do nothing, so running it has no effect.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

class EKycOpenAccount$32$1 implements Runnable {
    public EKycOpenAccount$32$1() {
    }

    @Override
    public void run() {
    }
}
