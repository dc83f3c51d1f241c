/*
 * Shows, on the main thread, a themed "Alert" dialog with a fixed could-not-connect message. Its
 * OK button unlocks the screen through EKycOpenAccount$12$9$1.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.app.AlertDialog;

import androidx.transition.AppUtils;

import com.obtanex.drawerwithswipetabs.R;

class EKycOpenAccount$12$9
  implements Runnable
{
  public final EKycOpenAccount$12 parent;

  public EKycOpenAccount$12$9(EKycOpenAccount$12 parent)
  {
    this.parent = parent;
  }
  
  @Override
  public void run()
  {
    AlertDialog dialog = AppUtils.createAlertDialog(new AlertDialog.Builder(this.parent.account, R.style.MyAlertDialogTheme), "Alert", false, "Could not connect to server, Please try again", R.drawable.spam);
    // Until OK is pressed, the overlay and the touch lock stay as they were.
    dialog.setButton("OK", new EKycOpenAccount$12$9$1(this));
    dialog.show();
  }
}
