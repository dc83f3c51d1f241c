/*
 * OK-button handler for the could-not-connect alert. It hides the progress overlay and clears
 * FLAG_NOT_TOUCHABLE so the screen accepts input again.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;

class EKycOpenAccount$12$9$1
  implements DialogInterface.OnClickListener
{
  public final EKycOpenAccount$12$9 parent;

  public EKycOpenAccount$12$9$1(EKycOpenAccount$12$9 parent)
  {
    this.parent = parent;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    this.parent.parent.account.progressLayout.setVisibility(View.INVISIBLE);
    try
    {
      this.parent.parent.account.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
      return;
    }
    catch (Exception e)
    {
      // If the first attempt to clear the flag throws, the overlay is hidden and the flag cleared
      // once more; a second failure propagates out of the click handler.
      this.parent.parent.account.progressLayout.setVisibility(View.INVISIBLE);
      this.parent.parent.account.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }
  }
}
