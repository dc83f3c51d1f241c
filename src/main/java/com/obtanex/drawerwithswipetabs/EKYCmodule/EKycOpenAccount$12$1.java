/*
 * Runs on the main thread when the web-service call in EKycOpenAccount$12.run throws a
 * NullPointerException, and unlocks the screen by hiding the progress overlay and clearing
 * FLAG_NOT_TOUCHABLE.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.View;
import android.view.WindowManager;

class EKycOpenAccount$12$1
  implements Runnable
{
  public final EKycOpenAccount$12 parent;

  public EKycOpenAccount$12$1(EKycOpenAccount$12 parent)
  {
    this.parent = parent;
  }
  
  @Override
  public void run()
  {
    this.parent.account.progressLayout.setVisibility(View.INVISIBLE);
    // If clearing the flag fails, the exception is swallowed and the overlay stays hidden.
    try
    {
      this.parent.account.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
      return;
    }
    catch (Exception e) {}
  }
}
