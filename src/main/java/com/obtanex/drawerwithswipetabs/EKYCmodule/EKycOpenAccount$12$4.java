/*
 * Handles a successful "Nominee tab2" reply on the main thread. It clears the request type and
 * parses the JSON after the first '~'. An empty "GT" array skips the second nominee tab; otherwise
 * the JSON is cached in Constants.EkycNomineeUtilTab2 and used to load that tab.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import com.obtanex.Common.Constants;

import org.json.JSONException;
import org.json.JSONObject;

class EKycOpenAccount$12$4
  implements Runnable
{
  public final EKycOpenAccount$12 parent;
  public final String val$response;

  public EKycOpenAccount$12$4(EKycOpenAccount$12 parent, String response)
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
        EKycOpenAccount.skipNomineeTab2(this.parent.account);
        return;
      }
      Constants.EkycNomineeUtilTab2 = parts[1];
      EKycOpenAccount.loadNomineeTab2(this.parent.account, parts[1]);
      return;
    }
    catch (JSONException e)
    {
      // On malformed JSON the trace is only printed, and the tab is neither skipped nor loaded.
      e.printStackTrace();
    }
  }
}
