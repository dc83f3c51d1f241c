/*
 * Runnable whose run body is empty, so posting it does nothing.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

class EKYCNomineeTab1$63 implements Runnable {
    public EKYCNomineeTab1$63() {
    }

    @Override // java.lang.Runnable
    public void run() {
    }
}
