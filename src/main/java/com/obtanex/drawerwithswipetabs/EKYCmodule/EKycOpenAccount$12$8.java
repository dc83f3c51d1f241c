/*
 * Shows, on the main thread, a themed "Alert" dialog whose message is the raw server reply. Its OK
 * button unlocks the screen through EKycOpenAccount$12$8$1.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.app.AlertDialog;

import androidx.transition.AppUtils;

import com.obtanex.drawerwithswipetabs.R;

class EKycOpenAccount$12$8
  implements Runnable
{
  public final EKycOpenAccount$12 parent;
  public final String val$response;

  public EKycOpenAccount$12$8(EKycOpenAccount$12 parent, String response)
  {
    this.parent = parent;
    this.val$response = response;
  }
  
  @Override
  public void run()
  {
    AlertDialog dialog = AppUtils.createBaseDialog(new AlertDialog.Builder(this.parent.account, R.style.MyAlertDialogTheme), "Alert", false);
    dialog.setMessage(this.val$response);
    dialog.setIcon(R.drawable.spam);
    // Until OK is pressed, the overlay and the touch lock stay as they were when the reply
    // arrived.
    dialog.setButton("OK", new EKycOpenAccount$12$8$1(this));
    dialog.show();
  }
}
