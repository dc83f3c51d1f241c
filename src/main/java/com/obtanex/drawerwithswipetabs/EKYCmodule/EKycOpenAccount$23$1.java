/*
 * Main-thread fallback posted by EKycOpenAccount$23 when sending the OTP throws. It hides the
 * progress overlay and clears FLAG_NOT_TOUCHABLE, with no catch of its own.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.View;
import android.view.WindowManager;

class EKycOpenAccount$23$1
  implements Runnable
{
  public final EKycOpenAccount$23 parent;

  public EKycOpenAccount$23$1(EKycOpenAccount$23 parent)
  {
    this.parent = parent;
  }
  
  @Override
  public void run()
  {
    this.parent.account.progressLayout.setVisibility(View.INVISIBLE);
    this.parent.account.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
  }
}
