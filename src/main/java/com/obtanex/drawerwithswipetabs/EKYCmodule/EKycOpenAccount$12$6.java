/*
 * Applies a successful "Send OTP" reply on the main thread. It swaps the OTP layout for the resend
 * button, clears the request type and hides the overlay. It then marks resend as disabled, toasts
 * that the OTP was sent, starts the resend timer with Constants.resendTimer, and restores touch
 * input.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.obtanex.Common.Constants;

class EKycOpenAccount$12$6
  implements Runnable
{
  public final EKycOpenAccount$12 parent;

  public EKycOpenAccount$12$6(EKycOpenAccount$12 parent)
  {
    this.parent = parent;
  }
  
  @Override
  public void run()
  {
    this.parent.account.otpLayout.setVisibility(View.GONE);
    this.parent.account.resendButton.setVisibility(View.VISIBLE);
    this.parent.account.requestType = "";
    this.parent.account.progressLayout.setVisibility(View.INVISIBLE);
    try
    {
      // resendEnabled is set to false before the timer service starts for the resend button and
      // its timer view.
      this.parent.account.resendEnabled = Boolean.valueOf(false);
      Toast.makeText(this.parent.account, "OTP has been sent on your mobile and email", Toast.LENGTH_SHORT).show();
      this.parent.account.startService(Constants.resendTimer, this.parent.account.resendTimerView, this.parent.account.resendButton);
      this.parent.account.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
      return;
    }
    catch (Exception e)
    {
      // If any step above throws, the overlay is hidden again and touch is restored, so a failed
      // toast or timer start does not leave the screen locked.
      this.parent.account.progressLayout.setVisibility(View.INVISIBLE);
      this.parent.account.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }
  }
}
