/*
 * Holds its EKycOpenAccount$25 parent and, when run, hides that activity's progress overlay and
 * clears FLAG_NOT_TOUCHABLE; exceptions from either call are not caught here.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.View;
import android.view.WindowManager;

class EKycOpenAccount$25$1
  implements Runnable
{
  public final EKycOpenAccount$25 parent;

  public EKycOpenAccount$25$1(EKycOpenAccount$25 parent)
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
