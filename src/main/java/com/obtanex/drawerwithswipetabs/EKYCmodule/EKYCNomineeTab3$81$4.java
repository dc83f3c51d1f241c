/*
 * Defines a Runnable whose run method performs no work when executed.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

class EKYCNomineeTab3$81$4 implements Runnable
{
    public EKYCNomineeTab3$81$4() {
    }

    public void run() {


    }
}
