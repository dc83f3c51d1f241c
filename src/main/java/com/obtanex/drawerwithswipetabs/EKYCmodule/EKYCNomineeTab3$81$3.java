/*
 * Defines a Runnable whose run method performs no work when executed.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

class EKYCNomineeTab3$81$3 implements Runnable
{
    public EKYCNomineeTab3$81$3() {
    }

    public void run() {

    }
}
