package com.obtanex.drawerwithswipetabs.EKYCmodule;

/**
 * Does nothing, for a non-empty reply that does not start with "99~".
 */
class EKYCNomineeTab1$42$2$2 implements Runnable {

    public EKYCNomineeTab1$42$2$2() {
    }

    @Override
    public void run() {
    }
}
