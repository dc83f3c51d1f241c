/*
 * Defines a Runnable whose run method performs no work when executed.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

class EKYCNomineeTab3$88$1 implements Runnable
{
    public EKYCNomineeTab3$88$1() {
    }

    public void run() {

    }
}
