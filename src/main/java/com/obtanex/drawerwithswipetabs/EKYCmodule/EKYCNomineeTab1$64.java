/*
 * Runnable with an empty run body, so running it has no effect.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

class EKYCNomineeTab1$64 implements Runnable {
    public EKYCNomineeTab1$64() {
    }

    @Override // java.lang.Runnable
    public void run() {
    }
}
