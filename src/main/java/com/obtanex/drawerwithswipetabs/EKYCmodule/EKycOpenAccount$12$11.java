package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

class EKycOpenAccount$12$11
  implements Runnable
{
  public final EKycOpenAccount$12 parent;

  public EKycOpenAccount$12$11(EKycOpenAccount$12 parent)
  {
    this.parent = parent;
  }
  
  /**
   * Posted for any other exception while handling a reply; shows the timeout toast. If clearing
   * the flag throws, the catch hides the overlay and clears it once more.
   */
  @Override
  public void run()
  {
    this.parent.account.progressLayout.setVisibility(View.INVISIBLE);
    Toast.makeText(this.parent.account, "java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();
    try
    {
      this.parent.account.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
      return;
    }
    catch (Exception e)
    {
      this.parent.account.progressLayout.setVisibility(View.INVISIBLE);
      this.parent.account.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }
  }
}
