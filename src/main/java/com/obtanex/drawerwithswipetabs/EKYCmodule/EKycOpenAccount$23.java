/*
 * Requests an OTP through methodSendOtp, then hides the progress overlay and restores touch input.
 * If any of these steps throws, the same unlocking is posted to the main looper after 100 ms
 * through EKycOpenAccount$23$1.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

class EKycOpenAccount$23
  implements Runnable
{
  public final EKycOpenAccount account;

  public EKycOpenAccount$23(EKycOpenAccount account)
  {
    this.account = account;
  }
  
  @Override
  public void run()
  {
    try
    {
      this.account.methodSendOtp();
      this.account.progressLayout.setVisibility(View.INVISIBLE);
      this.account.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
      return;
    }
    catch (Exception e)
    {
      // The retry of the unlock runs on the main looper, where view and window changes are
      // allowed.
      new Handler(Looper.getMainLooper()).postDelayed(new EKycOpenAccount$23$1(this), 100L);
    }
  }
}
