/*
 * Handles a successful "Nominee tab3" reply on the main thread. It clears the request type and
 * parses the JSON after the first '~'. An empty "GT" array moves straight on to sending the OTP;
 * otherwise the JSON is cached in Constants.EkycNomineeUtilTab3 and used to load the third tab.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import com.obtanex.Common.Constants;

import org.json.JSONException;
import org.json.JSONObject;

class EKycOpenAccount$12$5
  implements Runnable
{
  public final EKycOpenAccount$12 parent;
  public final String val$response;

  public EKycOpenAccount$12$5(EKycOpenAccount$12 parent, String response)
  {
    this.parent = parent;
    this.val$response = response;
  }
  
  @Override
  public void run()
  {
    this.parent.account.requestType = "";
    // Limit -1 keeps empty trailing fields, so for "99~{...}" parts[1] is the JSON text.
    String[] parts = this.val$response.split("\\~", -1);
    try
    {
      if (new JSONObject(parts[1]).getJSONArray("GT").length() == 0)
      {
        this.parent.account.methodSendOtp();
        return;
      }
      Constants.EkycNomineeUtilTab3 = parts[1];
      EKycOpenAccount.loadNomineeTab3(this.parent.account, parts[1]);
      return;
    }
    catch (JSONException e)
    {
      // On malformed JSON the trace is only printed, so neither the OTP request nor the tab load
      // happens.
      e.printStackTrace();
    }
  }
}
