/*
 * Runnable whose run and constructor have empty bodies, so running it changes nothing.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

class EKYCNomineeTab2$81$4 implements Runnable
{

    @Override
    public void run()
    {
    }

    public EKYCNomineeTab2$81$4()
    {
    }
}
