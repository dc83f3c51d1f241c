/*
 * Handles a successful "Nominee tab1" reply on the main thread. It clears the pending request type
 * and reads the JSON after the first '~'. When that JSON's "GT" array is empty it skips the first
 * nominee tab; otherwise it caches the JSON in Constants.EkycNomineeUtilTab1 and loads the tab
 * from it.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import com.obtanex.Common.Constants;

import org.json.JSONException;
import org.json.JSONObject;

class EKycOpenAccount$12$3
  implements Runnable
{
  public final EKycOpenAccount$12 parent;
  public final String val$response;

  public EKycOpenAccount$12$3(EKycOpenAccount$12 parent, String response)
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
        EKycOpenAccount.skipNomineeTab1(this.parent.account);
        return;
      }
      Constants.EkycNomineeUtilTab1 = parts[1];
      EKycOpenAccount.loadNomineeTab1(this.parent.account, parts[1]);
      return;
    }
    catch (JSONException e)
    {
      // On malformed JSON the trace is only printed, and the tab is neither skipped nor loaded.
      e.printStackTrace();
    }
  }
}
