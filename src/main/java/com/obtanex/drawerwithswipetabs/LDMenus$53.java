/*
 * Runs one server request for the menu screen and routes its outcome back to the UI. Shared state
 * on LDMenus decides the work. Nothing happens unless requestState is "start", and the selector
 * string picks a branch. Each request branch clears selector, calls AndroidUtils.callWebService
 * with the stored method name and parameters, and then either hands the raw result to a matching
 * Handler as Message.obj or posts a main-looper task that acts on it. A result starting with the
 * session-expired text goes to AndroidUtils.sessionAlert instead, and failures are tracked through
 * MyApplication, logged and undone on the UI thread by one of three posting helpers.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.app.MyApplication;
import com.obtanex.drawerwithswipetabs.AccountClosure.AccountClosureUserIP;
import com.obtanex.drawerwithswipetabs.Rkyc.RKycVideoCapture;

import org.ksoap2.serialization.PropertyInfo;

/**
 * A run consumes the current selector by clearing it, except for logout. So a second run with
 * selector left as "" matches no branch: it fails every literal and case-insensitive test, passes
 * the investmentIdeas/tradingCalls guard, fails the CdslHolding and IPVSave tests, and returns
 * with no web call.
 */
class LDMenus$53
  implements Runnable
{
  /**
   * The activity whose fields run() reads and writes: requestState, selector, the result handlers,
   * buttons, layouts, progress bar, resend timer and OTP dialog.
   */
  public final LDMenus menus;
  /**
   * Passed unchanged, together with params, to AndroidUtils.callWebService by every request
   * branch; the logout branch uses neither.
   */
  public final String methodName;
  public final PropertyInfo[] params;
  
  public LDMenus$53(LDMenus menus, String methodName, PropertyInfo[] params)
  {
    this.menus = menus;
    this.methodName = methodName;
    this.params = params;
  }
  
  /**
   * The order of tests sets precedence: the requestState gate, then logout, then
   * reference-compared selectors, then the case-insensitive closure and OTP checks, then the
   * remaining reference-compared selectors. Any UI change is posted to the main looper, because
   * Android views must only be touched on the UI thread.
   */
  @Override
  public void run()
  {
    // Any failure not handled by a branch hides the progress bar and re-enables the UI
    try
    {
      // The test ignores case, so "START" also passes. Any other value, including an empty string,
      // makes run() return at once. A null requestState throws here and ends in the outer catch.
      if (!this.menus.requestState.equalsIgnoreCase("start")) {
        return;
      }
      // Logout makes no web call. It only posts a task 10 ms out that dismisses the progress
      // dialog, resets the user name, shows a toast and switches to the login screen.
      if (this.menus.selector.equalsIgnoreCase("logout"))
      {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
        {
          @Override
          public void run()
          {
            menus.getSharedPreferences("MyShaPreff", Context.MODE_PRIVATE);
            menus.progressDialog.dismiss();
            Constants.UserName = "Welcome Guest";
            Toast.makeText(menus, "Logout successfully", Toast.LENGTH_LONG).show();
            // Selector is cleared inside the posted task, so it still reads "logout" until that
            // task runs.
            menus.selector = "";
            Intent intent = new Intent(menus, New_LD_Login_Screen.class);
            menus.startActivity(intent);
            // finish() comes after startActivity, so the login screen opens first and this menu
            // activity then leaves the back stack; freeMemory runs last.
            menus.finish();
            menus.freeMemory();
          }
        }, 10L);
        return;
      }
      // These == tests compare references, not contents. A branch matches only when selector holds
      // the very literal it is tested against, which holds when it was assigned from the same
      // literal, since Java interns string literals.
      String selector = this.menus.selector;
      if (selector == "LGCHK")
      {
        try
        {
          // Cleared before the call, so the selector is already reset if callWebService throws.
          this.menus.selector = "";
          String result = AndroidUtils.callWebService(this.methodName, this.params);
          // Session expiry is detected by this text prefix alone. The alert replaces normal
          // dispatch, so no handler sees the result.
          if (result.startsWith("01~Session Expired, Please Re-login"))
          {
            AndroidUtils.sessionAlert(this.menus);
            return;
          }
          // The raw result string is carried as Message.obj; the receiving handler gets it as
          // returned by the service.
          Message message = new Message();
          message.obj = result;
          // This task waits 100 ms, while the result message below is sent at once. It disables
          // the menu buttons and parentLayout.
          new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
          {
            @Override
            public void run()
            {
              menus.ultimateDeliveryButton.setEnabled(false);
              menus.financialStatementButton.setEnabled(false);
              menus.shortLongTermButton.setEnabled(false);
              menus.ncsButton.setEnabled(false);
              menus.ndsButton.setEnabled(false);
              menus.gcnosButton.setEnabled(false);
              menus.gdnosButton.setEnabled(false);
              menus.parentLayout.setEnabled(false);
              menus.rakshakButton.setEnabled(false);
            }
          }, 100L);
          // The login-check handler is reached through a static accessor on LDMenus, as is the one
          // for UltDel and finStat. The later branches read handler fields directly.
          LDMenus.getLoginChkHandler(this.menus).sendMessage(message);
          return;
        }
        catch (Exception ex)
        {
          MyApplication.getInstance().trackException(ex);
          Log.d("", ex.toString());
          return;
        }
      }
      // From here each branch follows the LGCHK pattern with its own handler: clear selector, call
      // the service, check for session expiry, send the result. Only the cleanup after an
      // exception differs.
      if (selector == "UltDel")
      {
        try
        {
          this.menus.selector = "";
          String result = AndroidUtils.callWebService(this.methodName, this.params);
          if (result.startsWith("01~Session Expired, Please Re-login"))
          {
            AndroidUtils.sessionAlert(this.menus);
            return;
          }
          Message message = new Message();
          message.obj = result;
          LDMenus.getMyHandler(this.menus).sendMessage(message);
          return;
        }
        catch (Exception ex)
        {
          MyApplication.getInstance().trackException(ex);
          Log.d("", ex.toString());
          // Only the progress bar is hidden. Buttons and layouts keep their current enabled state.
          postHideProgress();
          return;
        }
      }
      if (selector == "finStat")
      {
        try
        {
          this.menus.selector = "";
          String result = AndroidUtils.callWebService(this.methodName, this.params);
          if (result.startsWith("01~Session Expired, Please Re-login"))
          {
            AndroidUtils.sessionAlert(this.menus);
            return;
          }
          Message message = new Message();
          message.obj = result;
          LDMenus.getFinStatHandler(this.menus).sendMessage(message);
          return;
        }
        catch (Exception ex)
        {
          MyApplication.getInstance().trackException(ex);
          Log.d("", ex.toString());
          postHideProgress();
          return;
        }
      }
      if (selector == "NCS")
      {
        try
        {
          this.menus.selector = "";
          String result = AndroidUtils.callWebService(this.methodName, this.params);
          if (result.startsWith("01~Session Expired, Please Re-login"))
          {
            AndroidUtils.sessionAlert(this.menus);
            return;
          }
          Message message = new Message();
          message.obj = result;
          this.menus.ncsHandler.sendMessage(message);
          return;
        }
        catch (Exception ex)
        {
          MyApplication.getInstance().trackException(ex);
          Log.d("", ex.toString());
          postHideProgress();
          return;
        }
      }
      if (selector == "NDS")
      {
        try
        {
          this.menus.selector = "";
          String result = AndroidUtils.callWebService(this.methodName, this.params);
          if (result.startsWith("01~Session Expired, Please Re-login"))
          {
            AndroidUtils.sessionAlert(this.menus);
            return;
          }
          Message message = new Message();
          message.obj = result;
          this.menus.ndsHandler.sendMessage(message);
          return;
        }
        catch (Exception ex)
        {
          MyApplication.getInstance().trackException(ex);
          Log.d("", ex.toString());
          postHideProgress();
          return;
        }
      }
      if (selector == "GCNOS")
      {
        try
        {
          this.menus.selector = "";
          String result = AndroidUtils.callWebService(this.methodName, this.params);
          if (result.startsWith("01~Session Expired, Please Re-login"))
          {
            AndroidUtils.sessionAlert(this.menus);
            return;
          }
          Message message = new Message();
          message.obj = result;
          this.menus.gcnosHandler.sendMessage(message);
          return;
        }
        catch (Exception ex)
        {
          MyApplication.getInstance().trackException(ex);
          postHideProgress();
          return;
        }
      }
      if (selector == "GDNOS")
      {
        try
        {
          this.menus.selector = "";
          String result = AndroidUtils.callWebService(this.methodName, this.params);
          if (result.startsWith("01~Session Expired, Please Re-login"))
          {
            AndroidUtils.sessionAlert(this.menus);
            return;
          }
          Message message = new Message();
          message.obj = result;
          this.menus.gdnosHandler.sendMessage(message);
          return;
        }
        catch (Exception ex)
        {
          MyApplication.getInstance().trackException(ex);
          Log.d("", ex.toString());
          postHideProgress();
          return;
        }
      }
      if (selector == "BuySell")
      {
        try
        {
          this.menus.selector = "";
          String result = AndroidUtils.callWebService(this.methodName, this.params);
          if (result.startsWith("01~Session Expired, Please Re-login"))
          {
            AndroidUtils.sessionAlert(this.menus);
            return;
          }
          Message message = new Message();
          message.obj = result;
          this.menus.BySellHandler.sendMessage(message);
          return;
        }
        catch (Exception ex)
        {
          MyApplication.getInstance().trackException(ex);
          Log.d("", ex.toString());
          postHideProgress();
          return;
        }
      }
      if (selector == "Rakshak")
      {
        try
        {
          this.menus.selector = "";
          String result = AndroidUtils.callWebService(this.methodName, this.params);
          if (result.startsWith("01~Session Expired, Please Re-login"))
          {
            AndroidUtils.sessionAlert(this.menus);
            return;
          }
          Message message = new Message();
          message.obj = result;
          this.menus.rakHandler.sendMessage(message);
          return;
        }
        catch (Exception ex)
        {
          MyApplication.getInstance().trackException(ex);
          Log.d("", ex.toString());
          postHideProgress();
          return;
        }
      }
      if (selector == "Payment")
      {
        try
        {
          this.menus.selector = "";
          String result = AndroidUtils.callWebService(this.methodName, this.params);
          if (result.startsWith("01~Session Expired, Please Re-login"))
          {
            AndroidUtils.sessionAlert(this.menus);
            return;
          }
          Message message = new Message();
          message.obj = result;
          this.menus.payHandler.sendMessage(message);
          return;
        }
        catch (Exception ex)
        {
          MyApplication.getInstance().trackException(ex);
          Log.d("", ex.toString());
          postHideProgress();
          return;
        }
      }
      if (selector == "FuturePurchase")
      {
        try
        {
          this.menus.selector = "";
          String result = AndroidUtils.callWebService(this.methodName, this.params);
          if (result.startsWith("01~Session Expired, Please Re-login"))
          {
            AndroidUtils.sessionAlert(this.menus);
            return;
          }
          Message message = new Message();
          message.obj = result;
          this.menus.FuturePurchase.sendMessage(message);
          return;
        }
        catch (Exception ex)
        {
          MyApplication.getInstance().trackException(ex);
          Log.d("", ex.toString());
          postHideProgress();
          return;
        }
      }
      if (selector == "NBFCFunding")
      {
        try
        {
          this.menus.selector = "";
          String result = AndroidUtils.callWebService(this.methodName, this.params);
          if (result.startsWith("01~Session Expired, Please Re-login"))
          {
            AndroidUtils.sessionAlert(this.menus);
            return;
          }
          Message message = new Message();
          message.obj = result;
          this.menus.NBFCFunding.sendMessage(message);
          return;
        }
        catch (Exception ex)
        {
          MyApplication.getInstance().trackException(ex);
          Log.d("", ex.toString());
          postHideProgress();
          return;
        }
      }
      if (selector == "ClientMaster")
      {
        try
        {
          this.menus.selector = "";
          String result = AndroidUtils.callWebService(this.methodName, this.params);
          if (result.startsWith("01~Session Expired, Please Re-login"))
          {
            AndroidUtils.sessionAlert(this.menus);
            return;
          }
          Message message = new Message();
          message.obj = result;
          this.menus.clientMasterHandler.sendMessage(message);
          return;
        }
        catch (Exception ex)
        {
          MyApplication.getInstance().trackException(ex);
          Log.d("", ex.toString());
          // ClientMaster, IPV and the later status branches also re-enable mainLayout after a
          // failure, not just hide the bar.
          postHideProgressEnableLayout();
          return;
        }
      }
      if (selector == "IPV")
      {
        try
        {
          this.menus.selector = "";
          String result = AndroidUtils.callWebService(this.methodName, this.params);
          if (result.startsWith("01~Session Expired, Please Re-login"))
          {
            AndroidUtils.sessionAlert(this.menus);
            return;
          }
          Message message = new Message();
          message.obj = result;
          this.menus.IPVHandler.sendMessage(message);
          return;
        }
        catch (Exception ex)
        {
          MyApplication.getInstance().trackException(ex);
          Log.d("", ex.toString());
          postHideProgressEnableLayout();
          return;
        }
      }
      // From here matching ignores case, so "ClosureOTP" also selects this branch, unlike the ==
      // tests above.
      if (selector.equalsIgnoreCase("closureotp"))
      {
        try
        {
          this.menus.selector = "";
          String result = AndroidUtils.callWebService(this.methodName, this.params);
          if (result.startsWith("01~Session Expired, Please Re-login"))
          {
            AndroidUtils.sessionAlert(this.menus);
            return;
          }
          Message message = new Message();
          message.obj = result;
          this.menus.accountclosureHandler.sendMessage(message);
          return;
        }
        catch (Exception ex)
        {
          MyApplication.getInstance().trackException(ex);
          Log.d("", ex.toString());
          // The closure and OTP-style branches restore the most state after a failure: bar hidden,
          // mainLayout enabled and enableUI called.
          postHideProgressEnableAll();
          return;
        }
      }
      // This block handles every selector other than IPVconfirmOTP. The IPVconfirmOTP request
      // itself runs after the block. For example, "ipvconfirmotp" skips the block because the test
      // ignores case.
      if (!this.menus.selector.equalsIgnoreCase("IPVconfirmOTP"))
      {
        if (this.menus.selector.equalsIgnoreCase("CLOSUREconfirmOTP"))
        {
          try
          {
            this.menus.selector = "";
            String result = AndroidUtils.callWebService(this.methodName, this.params);
            if (result.startsWith("01~Session Expired, Please Re-login"))
            {
              AndroidUtils.sessionAlert(this.menus);
              return;
            }
            // Instead of a handler, the outcome is split by prefix. A result starting with "99~"
            // opens AccountClosureUserIP, and any other result is passed to LDMenus$53$21 with the
            // result string.
            if (result.startsWith("99~"))
            {
              new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
              {
                @Override
                public void run()
                {
                  menus.enableUI();
                  // Stops the resend countdown before leaving the OTP step; the dialog is
                  // cancelled only after the new activity is started.
                  menus.resendTimer.cancel();
                  Intent intent = new Intent(menus, AccountClosureUserIP.class);
                  // INVISIBLE, so the bar keeps its layout space.
                  menus.progressBar.setVisibility(View.INVISIBLE);
                  menus.startActivity(intent);
                  menus.otpDialog.cancel();
                }
              }, 10L);
              return;
            }
            new Handler(Looper.getMainLooper()).postDelayed(new LDMenus$53$21(this, result), 10L);
            return;
          }
          catch (Exception ex)
          {
            MyApplication.getInstance().trackException(ex);
            Log.d("", ex.toString());
            postHideProgressEnableAll();
            return;
          }
        }
        // Re-read here, but compared by reference as in the first group, so only a value assigned
        // from the same literal matches.
        String currentSelector = this.menus.selector;
        if (currentSelector == "REKYC")
        {
          try
          {
            this.menus.selector = "";
            String result = AndroidUtils.callWebService(this.methodName, this.params);
            if (result.startsWith("01~Session Expired, Please Re-login"))
            {
              AndroidUtils.sessionAlert(this.menus);
              return;
            }
            Message message = new Message();
            message.obj = result;
            this.menus.REKYCHandler.sendMessage(message);
            return;
          }
          catch (Exception ex)
          {
            MyApplication.getInstance().trackException(ex);
            Log.d("", ex.toString());
            postHideProgressEnableLayout();
            return;
          }
        }
        if (currentSelector == "rekycstatus")
        {
          try
          {
            this.menus.selector = "";
            String result = AndroidUtils.callWebService(this.methodName, this.params);
            if (result.startsWith("01~Session Expired, Please Re-login"))
            {
              AndroidUtils.sessionAlert(this.menus);
              return;
            }
            Message message = new Message();
            message.obj = result;
            this.menus.REKYCStatusHandler.sendMessage(message);
            return;
          }
          catch (Exception ex)
          {
            MyApplication.getInstance().trackException(ex);
            Log.d("", ex.toString());
            postHideProgressEnableLayout();
            return;
          }
        }
        if (currentSelector == "IPVStatus")
        {
          try
          {
            this.menus.selector = "";
            String result = AndroidUtils.callWebService(this.methodName, this.params);
            if (result.startsWith("01~Session Expired, Please Re-login"))
            {
              AndroidUtils.sessionAlert(this.menus);
              return;
            }
            Message message = new Message();
            message.obj = result;
            this.menus.IPVStatusHandler.sendMessage(message);
            return;
          }
          catch (Exception ex)
          {
            MyApplication.getInstance().trackException(ex);
            Log.d("", ex.toString());
            postHideProgressEnableLayout();
            return;
          }
        }
        if (currentSelector == "Circular")
        {
          try
          {
            this.menus.selector = "";
            String result = AndroidUtils.callWebService(this.methodName, this.params);
            if (result.startsWith("01~Session Expired, Please Re-login"))
            {
              AndroidUtils.sessionAlert(this.menus);
              return;
            }
            Message message = new Message();
            message.obj = result;
            this.menus.CircularHandler.sendMessage(message);
            return;
          }
          catch (Exception ex)
          {
            MyApplication.getInstance().trackException(ex);
            Log.d("", ex.toString());
            postHideProgressEnableLayout();
            return;
          }
        }
        // investmentIdeas and tradingCalls skip this block and go to the shared request below. A
        // selector that matches nothing inside the block returns at its end without a web call.
        if ((currentSelector != "investmentIdeas") && (currentSelector != "tradingCalls"))
        {
          if (currentSelector == "CdslHolding")
          {
            try
            {
              this.menus.selector = "";
              String result = AndroidUtils.callWebService(this.methodName, this.params);
              if (result.startsWith("01~Session Expired, Please Re-login"))
              {
                AndroidUtils.sessionAlert(this.menus);
                return;
              }
              Message message = new Message();
              message.obj = result;
              this.menus.cdslHoldingHandler.sendMessage(message);
              return;
            }
            catch (Exception ex)
            {
              MyApplication.getInstance().trackException(ex);
              Log.d("", ex.toString());
              postHideProgressEnableLayout();
              return;
            }
          }
          // The result is handled by posted tasks rather than a handler. A "99~" prefix goes to
          // LDMenus$53$29, and anything else goes to LDMenus$53$30; each receives the result
          // string.
          if (currentSelector == "IPVSave")
          {
            try
            {
              this.menus.selector = "";
              String result = AndroidUtils.callWebService(this.methodName, this.params);
              if (result.startsWith("01~Session Expired, Please Re-login"))
              {
                AndroidUtils.sessionAlert(this.menus);
                return;
              }
              Message message = new Message();
              message.obj = result;
              if (result.startsWith("99~"))
              {
                new Handler(Looper.getMainLooper()).postDelayed(new LDMenus$53$29(this, result), 10L);
                return;
              }
              new Handler(Looper.getMainLooper()).postDelayed(new LDMenus$53$30(this, result), 10L);
              return;
            }
            catch (Exception ex)
            {
              MyApplication.getInstance().trackException(ex);
              Log.d("", ex.toString());
              postHideProgressEnableAll();
              return;
            }
          }
          return;
        }
        // investmentIdeas and tradingCalls share one handler
        try
        {
          this.menus.selector = "";
          String result = AndroidUtils.callWebService(this.methodName, this.params);
          if (result.startsWith("01~Session Expired, Please Re-login"))
          {
            AndroidUtils.sessionAlert(this.menus);
            return;
          }
          Message message = new Message();
          message.obj = result;
          this.menus.investmentIdeasHandler.sendMessage(message);
          return;
        }
        catch (Exception ex)
        {
          MyApplication.getInstance().trackException(ex);
          Log.d("", ex.toString());
          postHideProgressEnableLayout();
          return;
        }
      }
      // IPVconfirmOTP
      try
      {
        this.menus.selector = "";
        // The IPVconfirmOTP request: the same call and session check as the other branches, then a
        // split on the "99~" prefix.
        String result = AndroidUtils.callWebService(this.methodName, this.params);
        if (result.startsWith("01~Session Expired, Please Re-login"))
        {
          AndroidUtils.sessionAlert(this.menus);
          return;
        }
        if (result.startsWith("99~"))
        {
          new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
          {
            @Override
            public void run()
            {
              // All three tests ignore case. For example, extraValue "n" with IPVKRA "Y" and
              // isIPVGiven "y" takes the first branch. Any other mix, such as isIPVGiven "N",
              // opens RKycVideoCapture instead.
              if ((menus.extraValue.equalsIgnoreCase("N")) && (Constants.IPVKRA.equalsIgnoreCase("Y")) && (Constants.isIPVGiven.equalsIgnoreCase("Y")))
              {
                menus.resendTimer.cancel();
                // serviceCallIPV is called in place of opening the video capture screen; the OTP
                // dialog is closed afterwards in both branches.
                menus.serviceCallIPV();
                menus.otpDialog.cancel();
              }
              else
              {
                // The IPV type is set before the video step starts.
                Constants.IPVType = "normal";
                menus.progressBar.setVisibility(View.INVISIBLE);
                menus.enableUI();
                Intent intent = new Intent(menus, RKycVideoCapture.class);
                menus.startActivity(intent);
                menus.otpDialog.cancel();
              }
            }
          }, 10L);
          return;
        }
        // A result without the "99~" prefix is passed to LDMenus$53$18 on the main looper.
        new Handler(Looper.getMainLooper()).postDelayed(new LDMenus$53$18(this, result), 10L);
        return;
      }
      catch (Exception ex)
      {
        MyApplication.getInstance().trackException(ex);
        Log.d("", ex.toString());
        postHideProgressEnableAll();
        return;
      }
    }
    catch (Exception e)
    {
      // Reached by failures outside the per-branch try blocks. For example, a null selector throws
      // at the logout test and ends up here. This path hides the bar and calls enableUI but leaves
      // mainLayout unchanged.
      MyApplication.getInstance().trackException(e);
      Log.d("", e.toString());
      new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
      {
        @Override
        public void run()
        {
          menus.progressBar.setVisibility(View.INVISIBLE);
          menus.enableUI();
        }
      }, 10L);
    }
  }
  
  /**
   * Failure cleanup for the middle request branches: it only hides the progress bar, posted 10 ms
   * out on the main looper.
   */
  private void postHideProgress()
  {
    new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
    {
      @Override
      public void run()
      {
        menus.progressBar.setVisibility(View.INVISIBLE);
      }
    }, 10L);
  }
  
  /**
   * Failure cleanup that also re-enables mainLayout; used by ClientMaster, IPV, REKYC,
   * rekycstatus, IPVStatus, Circular, CdslHolding and the shared investmentIdeas request.
   */
  private void postHideProgressEnableLayout()
  {
    new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
    {
      @Override
      public void run()
      {
        menus.progressBar.setVisibility(View.INVISIBLE);
        menus.mainLayout.setEnabled(true);
      }
    }, 10L);
  }
  
  /**
   * The fullest failure cleanup: hides the bar, enables mainLayout and calls enableUI; used by
   * closureotp, CLOSUREconfirmOTP, IPVSave and IPVconfirmOTP.
   */
  private void postHideProgressEnableAll()
  {
    new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
    {
      @Override
      public void run()
      {
        menus.progressBar.setVisibility(View.INVISIBLE);
        menus.mainLayout.setEnabled(true);
        menus.enableUI();
      }
    }, 10L);
  }
}
