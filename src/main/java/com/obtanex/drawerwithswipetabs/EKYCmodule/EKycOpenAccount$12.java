/*
 * Calls a web service through AndroidUtils.callWebService and routes the text reply by the
 * activity's requestType. An HTTP 500, an empty reply, a socket timeout or an unknown host each
 * show a could-not-connect alert. A reply starting "99~" goes to the handler for the current
 * request, either directly or posted to the main looper as one of the numbered Runnables. Any
 * other reply is shown verbatim in an alert, and exceptions post a task that unlocks the screen.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;

import org.ksoap2.serialization.PropertyInfo;

class EKycOpenAccount$12
  implements Runnable
{
  /**
   * Activity whose requestType picks the reply handler and whose views and window the posted tasks
   * update.
   */
  public final EKycOpenAccount account;
  /**
   * Web-service method name passed to callWebService.
   */
  public final String val$method;
  /**
   * Request parameters sent with that call.
   */
  public final PropertyInfo[] val$properties;

  public EKycOpenAccount$12(EKycOpenAccount account, String method, PropertyInfo[] properties)
  {
    this.account = account;
    this.val$method = method;
    this.val$properties = properties;
  }
  
  /**
   * Classifies the reply in order: connection failures first, then "99~" success by request type,
   * then the generic alert. The Open Account, Verify OTP, GetData, parameters and webconfig
   * branches call activity methods on the caller's thread instead of posting to the main looper.
   */
  private void fileHandler(String response)
  {
    EKycOpenAccount activity = this.account;
    try
    {
      // The first four checks compare the trimmed reply and all post the same connection alert
      // ($12$9) after one second.
      if (response.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500"))
      {
        new Handler(Looper.getMainLooper()).postDelayed(new EKycOpenAccount$12$9(this), 1000L);
        return;
      }
      if (response.trim().equals(""))
      {
        new Handler(Looper.getMainLooper()).postDelayed(new EKycOpenAccount$12$9(this), 1000L);
        return;
      }
      if (response.trim().equals("java.net.SocketTimeoutException"))
      {
        new Handler(Looper.getMainLooper()).postDelayed(new EKycOpenAccount$12$9(this), 1000L);
        return;
      }
      // This check uses contains, so the host-lookup failure text matches anywhere in the reply.
      if (response.trim().contains("No address associated with hostname"))
      {
        new Handler(Looper.getMainLooper()).postDelayed(new EKycOpenAccount$12$9(this), 1000L);
        return;
      }
      // The prefix test uses the untrimmed reply, so a reply with leading spaces falls through to
      // the generic alert.
      if (response.startsWith("99~"))
      {
        // For example, "99~F123~x~{json}" splits into four parts: index 1 gives form number "F123"
        // and index 3 the JSON for the Open Account branch.
        String[] parts = response.split("\\~", -1);
        // The match is case-sensitive for Open Account, the nominee tabs, Send OTP and Verify OTP,
        // and case-insensitive for GetData, parameters, webconfig and default.
        if (activity.requestType.equals("Open Account"))
        {
          Constants.eKycOpenAccountResp = response;
          Constants.eKycFormNumber = parts[1].trim();
          // requestType is cleared before jsonPArsing runs, so any request type set during parsing
          // is not wiped afterwards.
          activity.requestType = "";
          activity.jsonPArsing(parts[3].trim());
          return;
        }
        if (activity.requestType.equals("Nominee tab1"))
        {
          // Nominee replies are posted with a 10 ms delay so they run on the main thread; each of
          // those handlers clears requestType itself.
          new Handler(Looper.getMainLooper()).postDelayed(new EKycOpenAccount$12$3(this, response), 10L);
          return;
        }
        if (activity.requestType.equals("Nominee tab2"))
        {
          new Handler(Looper.getMainLooper()).postDelayed(new EKycOpenAccount$12$4(this, response), 10L);
          return;
        }
        if (activity.requestType.equals("Nominee tab3"))
        {
          new Handler(Looper.getMainLooper()).postDelayed(new EKycOpenAccount$12$5(this, response), 10L);
          return;
        }
        if (activity.requestType.equals("Send OTP"))
        {
          // The Send OTP UI updates run in $12$6 on the main thread after 100 ms.
          new Handler(Looper.getMainLooper()).postDelayed(new EKycOpenAccount$12$6(this), 100L);
          return;
        }
        if (activity.requestType.equals("Verify OTP"))
        {
          // requestType is cleared before methodGetKycData, so the type of the next request
          // survives.
          activity.requestType = "";
          activity.methodGetKycData();
          return;
        }
        if (activity.requestType.equalsIgnoreCase("GetData"))
        {
          activity.requestType = "";
          // The full reply, including the "99~" prefix, is stored before getParamters starts the
          // next step.
          Constants.EkyAllSaveDataResponse = response;
          activity.getParamters();
          return;
        }
        if (activity.requestType.equalsIgnoreCase("parameters"))
        {
          activity.requestType = "";
          // Only field 1 is passed on; a reply with no second field throws
          // ArrayIndexOutOfBoundsException, which the generic catch below handles.
          EKycOpenAccount.parseParameters(activity, response.split("\\~", -1)[1]);
          return;
        }
        if (activity.requestType.equalsIgnoreCase("webconfig"))
        {
          activity.requestType = "";
          EKycOpenAccount.parseWebConfig(activity, response.split("\\~", -1)[1]);
          return;
        }
        if (activity.requestType.equalsIgnoreCase("default"))
        {
          new Handler(Looper.getMainLooper()).postDelayed(new EKycOpenAccount$12$7(this, response), 100L);
          return;
        }
        // A "99~" reply with an unmatched requestType shows nothing and leaves the overlay as it
        // is.
        return;
      }
      // Any other reply, such as a server error message, is shown verbatim after one second
      // through $12$8.
      new Handler(Looper.getMainLooper()).postDelayed(new EKycOpenAccount$12$8(this, response), 1000L);
      return;
    }
    catch (NullPointerException e)
    {
      // A NullPointerException while routing unlocks the screen silently after 100 ms.
      new Handler(Looper.getMainLooper()).postDelayed(new EKycOpenAccount$12$10(this), 100L);
      return;
    }
    catch (Exception e)
    {
      // Any other exception unlocks the screen and shows the timeout toast through $12$11.
      new Handler(Looper.getMainLooper()).postDelayed(new EKycOpenAccount$12$11(this), 100L);
    }
  }
  
  /**
   * Makes the blocking call and then handles the reply on this same thread. A session-expiry reply
   * goes to sessionAlert and skips fileHandler.
   */
  @Override
  public void run()
  {
    try
    {
      // A null result makes startsWith throw a NullPointerException, which is handled by $12$1.
      String result = AndroidUtils.callWebService(this.val$method, this.val$properties);
      if (result.startsWith("01~Session Expired, Please Re-login"))
      {
        AndroidUtils.sessionAlert(this.account);
        return;
      }
      Message message = new Message();
      message.obj = result;
      fileHandler(result);
      return;
    }
    catch (NullPointerException e)
    {
      // Posted to the main looper because the unlock touches views and the window.
      new Handler(Looper.getMainLooper()).postDelayed(new EKycOpenAccount$12$1(this), 100L);
      return;
    }
    catch (Exception e)
    {
      // Any other failure of the call unlocks the screen through $12$2.
      new Handler(Looper.getMainLooper()).postDelayed(new EKycOpenAccount$12$2(this), 100L);
    }
  }
}
