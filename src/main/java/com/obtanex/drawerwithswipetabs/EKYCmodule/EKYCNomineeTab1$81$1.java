/*
 * Runnable with an empty run body, so posting it does nothing.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

class EKYCNomineeTab1$81$1 implements Runnable {
    public EKYCNomineeTab1$81$1() {
    }

    @Override // java.lang.Runnable
    public void run() {
    }
}
