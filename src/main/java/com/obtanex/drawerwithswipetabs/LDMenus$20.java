/*
 * Handles the reply that leads to InvestmentIdeaMain. After hiding the progress bar and
 * re-enabling every menu control, including mainLayout, it reads msg.obj as text and takes one of
 * four paths. Empty or network-failure text posts LDMenus$20$3, and a "99" prefix stores the reply
 * in Constants.ServiceResp and starts InvestmentIdeaMain. An "01" prefix posts LDMenus$20$1 with
 * the second '~' field, and anything else posts LDMenus$20$2. Every alert path is posted to the
 * main looper with a one-second delay.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.obtanex.Common.Constants;
import com.obtanex.app.MyApplication;

class LDMenus$20 extends Handler
{
    public final LDMenus menus;

    public LDMenus$20(LDMenus ldmenus)
    {
        // Handler() binds to the constructing thread's Looper, which therefore must exist.
        super();
        this.menus = ldmenus;
    }

    @Override
    public void handleMessage(Message msg)
    {
      menus.progressBar.setVisibility(View.INVISIBLE);
      super.handleMessage(msg);
      menus.ultimateDeliveryButton.setEnabled(true);
        menus.financialStatementButton.setEnabled(true);
        menus.shortLongTermButton.setEnabled(true);
        menus.ncsButton.setEnabled(true);
        menus.ndsButton.setEnabled(true);
        menus.gcnosButton.setEnabled(true);
        menus.gdnosButton.setEnabled(true);
        menus.rakshakButton.setEnabled(true);
        menus.userProfileImage.setEnabled(true);
        menus.otherMenuButton.setEnabled(true);
        menus.parentLayout.setEnabled(true);
      menus.mainLayout.setEnabled(true);
        menus.enableUI();
        // Requires msg.obj to be set; this line is outside the try.
        final String result = msg.obj.toString();
        try
        {
          // Trimmed checks: a whitespace-only reply counts as empty, and the host-lookup text
          // matches anywhere.
          if ((result.trim().equals("")) || (result.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500"))|| (result.trim().equals("java.net.SocketTimeoutException")) || (result.trim().contains("No address associated with hostname")))
          {
              Handler handler = new Handler(Looper.getMainLooper());
              handler.postDelayed(new LDMenus$20$3(this), 1000L);
          }
          else if(result.startsWith("99"))
          {
                // InvestmentIdeaMain gets the reply through the static Constants.ServiceResp, so
                // it is set before startActivity.
                Constants.ServiceResp = result;
                menus.mainLayout.setEnabled(true);
              Intent textListIntent=new Intent(menus,InvestmentIdeaMain.class);
              menus.startActivity(textListIntent);
          } else if(result.startsWith("01"))
          {
                  // "01~No data" gives "No data"; a reply of just "01" has no second field and
                  // throws into the catch.
                  String[] errorResult=result.split("\\~");
                  final String finalResult=errorResult[1];
                  Handler handler = new Handler(Looper.getMainLooper());
                  handler.postDelayed(new LDMenus$20$1(this, finalResult), 1000L);
          }else
          {
              Handler handler = new Handler(Looper.getMainLooper());
              handler.postDelayed(new LDMenus$20$2(this), 1000L);
          }

        }catch (Exception e) {
           // Any exception is tracked, logged with an empty tag, then the progress bar is hidden
           // and mainLayout re-enabled after 10 ms.
           MyApplication.getInstance().trackException(e);
           Log.d("",e.toString());
           Handler handler = new Handler(Looper.getMainLooper());
           handler.postDelayed(new Runnable() {
               @Override
               public void run() {
                   menus.progressBar.setVisibility(View.INVISIBLE);
                   menus.mainLayout.setEnabled(true);
               }
           }, 10L);
       }
    }
}
