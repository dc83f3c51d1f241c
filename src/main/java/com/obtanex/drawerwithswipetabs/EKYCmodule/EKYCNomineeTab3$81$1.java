/*
 * A Runnable with an empty run method, so executing it changes nothing.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

class EKYCNomineeTab3$81$1 implements Runnable {

    @Override
    public void run() {
    }

    public EKYCNomineeTab3$81$1() {
    }
}
