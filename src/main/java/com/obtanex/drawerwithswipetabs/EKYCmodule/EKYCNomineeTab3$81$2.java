/*
 * Defines a Runnable whose run method performs no work when executed.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

class EKYCNomineeTab3$81$2 implements Runnable
{
    public EKYCNomineeTab3$81$2() {
    }

    public void run() {


    }
}
