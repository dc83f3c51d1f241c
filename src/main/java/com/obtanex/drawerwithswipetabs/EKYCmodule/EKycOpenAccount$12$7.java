/*
 * Handles the "default" reply on the main thread. When the reply's "GT" array is empty, it copies
 * the trimmed name, email and possibly mobile fields into Constants, hides and cancels the resend
 * countdown, and opens NewMainClass. Otherwise it hands the JSON to jsonParsingDefaultValues.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import com.obtanex.Common.Constants;

import org.json.JSONException;
import org.json.JSONObject;

class EKycOpenAccount$12$7
  implements Runnable
{
  public final EKycOpenAccount$12 parent;
  public final String val$response;

  public EKycOpenAccount$12$7(EKycOpenAccount$12 parent, String response)
  {
    this.parent = parent;
    this.val$response = response;
  }
  
  @Override
  public void run()
  {
    this.parent.account.requestType = "";
    // The overlay is hidden before any parsing, so it ends up hidden on every path through this
    // method.
    this.parent.account.progressLayout.setVisibility(View.INVISIBLE);
    try
    {
      // Limit -1 keeps empty trailing fields. A reply without a '~' yields a single element, so
      // parts[1] throws and only the outer catch absorbs it, with no message.
      String[] parts = this.val$response.split("\\~", -1);
      try
      {
        if (new JSONObject(parts[1]).getJSONArray("GT").length() == 0) {
          // This runnable restores touch input only on the empty-array path and the JSON-error
          // path.
          this.parent.account.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
          Constants.EkycFullName = this.parent.account.fullNameInput.getText().toString().trim();
          // A mobile number already stored in Constants is kept; the field text is used only when
          // none is stored.
          if (Constants.EkycMobileNumber.isEmpty()) {
            Constants.EkycMobileNumber = this.parent.account.mobileInput.getText().toString().trim();
          }
          Constants.EkycEmailId = this.parent.account.emailInput.getText().toString().trim();
          this.parent.account.resendTimerView.setVisibility(View.GONE);
          this.parent.account.countDownTimer.cancel();
          Intent intent = new Intent(this.parent.account, NewMainClass.class);
          this.parent.account.startActivity(intent);
        } else {
          this.parent.account.jsonParsingDefaultValues(parts[1]);
        }
      }
      catch (JSONException e)
      {
        this.parent.account.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        e.printStackTrace();
      }
      return;
    }
    catch (Exception e) {}
  }
}
