/*
 * Defines a Runnable whose run method performs no work when executed.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

class EKYCNomineeTab3$82 implements Runnable
{
    public EKYCNomineeTab3$82() {
    }

    public void run() {


    }
}
