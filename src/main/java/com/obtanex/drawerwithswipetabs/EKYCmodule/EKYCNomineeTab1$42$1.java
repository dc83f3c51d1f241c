/*
 * Runnable whose run method does nothing at all.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

class EKYCNomineeTab1$42$1 implements Runnable
{

    public EKYCNomineeTab1$42$1() {}

    @Override
    public void run()
    {
    }
}
