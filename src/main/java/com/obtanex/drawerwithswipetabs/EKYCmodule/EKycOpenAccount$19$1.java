/*
 * Runnable whose run method does nothing, so posting it has no effect.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

class EKycOpenAccount$19$1
  implements Runnable
{
  @Override
  public void run() {}

  public EKycOpenAccount$19$1() {}
}
