/*
 * OK-button handler for the alert that shows an unexpected server reply. It hides the progress
 * overlay and clears FLAG_NOT_TOUCHABLE so the user can use the form again.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;

class EKycOpenAccount$12$8$1
  implements DialogInterface.OnClickListener
{
  public final EKycOpenAccount$12$8 parent;

  public EKycOpenAccount$12$8$1(EKycOpenAccount$12$8 parent)
  {
    this.parent = parent;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    this.parent.parent.account.progressLayout.setVisibility(View.INVISIBLE);
    try
    {
      // An exception from clearing the flag is swallowed, leaving the overlay hidden.
      this.parent.parent.account.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
      return;
    }
    catch (Exception e) {}
  }
}
