/*
 * Handles a server reply for LDMenus on the thread whose Looper this handler was created on. It
 * first hides the progress bar and re-enables the menu controls, then reads msg.obj as text and
 * branches on it. A reply starting with the session-expired prefix shows the session alert. A
 * reply starting with "99" is split on '~', its fields are stored on LDMenus and in Constants, and
 * the OTP popup opens. Any other non-empty reply posts LDMenus$17$1 with its second field, and
 * empty or network-failure texts post LDMenus$17$2, both after one second on the main looper.
 */
package com.obtanex.drawerwithswipetabs;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.app.MyApplication;

class LDMenus$17 extends Handler
{
    /**
     * Activity whose views and fields every branch reads and writes; set once in the constructor.
     */
    public final LDMenus this$0;

    public LDMenus$17(LDMenus ldmenus)
    {
        // Handler() binds to the current thread's Looper, so this must be constructed on a thread
        // that has one, and handleMessage runs on that thread.
        super();
        this.this$0 = ldmenus;
    }

    @Override
    public void handleMessage(Message msg)
    {
      // Controls are restored before the reply is examined, so they come back even when parsing
      // below throws.
      this$0.progressBar.setVisibility(View.INVISIBLE);
      super.handleMessage(msg);
          this$0.ultimateDeliveryButton.setEnabled(true);
        this$0.financialStatementButton.setEnabled(true);
        this$0.shortLongTermButton.setEnabled(true);
        this$0.ncsButton.setEnabled(true);
        this$0.ndsButton.setEnabled(true);
        this$0.gcnosButton.setEnabled(true);
        this$0.gdnosButton.setEnabled(true);
        this$0.rakshakButton.setEnabled(true);
        this$0.userProfileImage.setEnabled(true);
        this$0.otherMenuButton.setEnabled(true);
        this$0.parentLayout.setEnabled(true);
        this$0.mainLayout.setEnabled(true);
        this$0.enableUI();
        // Requires msg.obj to be set; this line sits outside the try, so an exception here is not
        // tracked by the catch below.
        final String result = msg.obj.toString();
            try
            {
                // Checks use the trimmed text, so a whitespace-only reply counts as empty;
                // rejected forms are an empty body, the exact HTTP 500 and timeout texts, and any
                // text containing the host-lookup message.
                if ((!result.trim().equals("")) && (!result.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500"))&& (!result.trim().equals("java.net.SocketTimeoutException")) && (!result.trim().contains("No address associated with hostname"))) {

                      // Prefix checks here and below use the untrimmed reply.
                      if ((result.startsWith("01~Session Expired, Please Re-login"))) {
                            AndroidUtils.sessionAlert(this$0);
                          }else if((result.startsWith("99")))
                          {
                              // Store the OTP details from the response and ask for the OTP
                              String[] errorResult = result.split("\\~");
                              // Fields are '~'-separated: "99~a~b~c~d~e~f" gives errorResult[1] =
                              // "a" (logged) through errorResult[6] = "f"; fewer than seven fields
                              // throws ArrayIndexOutOfBoundsException, which the catch handles.
                              Log.d("OTP",errorResult[1]);

                              this$0.stashedValue=errorResult[2];
                              this$0.pendingValue=errorResult[3].trim();
                              this$0.scratchText=errorResult[4].trim();
                              Constants.IPVKRA=errorResult[5];
                              Constants.IPVKRAData=errorResult[6];

                              // An eighth field is optional; when present it is split on a literal
                              // '|' and its third part kept, so "x|y|z" yields "z", while fewer
                              // than three parts throws into the catch.
                              if(errorResult.length >7)
                              {
                                  this$0.extraValue = errorResult[7].split("\\|")[2];
                              }

                              Constants.txtMessage=this$0.stashedValue;
                              Constants.txtDocumentMode=this$0.pendingValue;

                              // An empty mobile field is stored as a single space rather than an
                              // empty string.
                              if(this$0.scratchText.isEmpty())
                              {
                                  Constants.txtMobile=" ";
                              }
                              else
                              {
                                  Constants.txtMobile=this$0.scratchText;
                              }

                              this$0.mainLayout.setEnabled(true);
                              // Called only after every field above has been stored.
                              this$0.showOtpPopup();

                          }
                          else {
                            // Any other accepted reply must carry its message in the second '~'
                            // field: "05~Try later" gives "Try later"; a reply with no '~' throws
                            // into the catch.
                            String[] errorResult = result.split("\\~");
                            final String stringExtra;
                            stringExtra = errorResult[1];
                            Handler handler = new Handler(Looper.getMainLooper());
                            // Posted to the main looper with a one-second delay instead of running
                            // here.
                            handler.postDelayed(new LDMenus$17$1(this, stringExtra), 1000L);

                        }
                    }
                    else {

                          Handler handler = new Handler(Looper.getMainLooper());
                          handler.postDelayed(new LDMenus$17$2(this), 1000L);

                    }
                }
                catch (Exception e){
                // Any parsing exception is reported through trackException and logged with an
                // empty tag, then after 10 ms the progress bar is hidden and mainLayout
                // re-enabled.
                MyApplication.getInstance().trackException(e);
                Log.d("",e.toString());
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        this$0.progressBar.setVisibility(View.INVISIBLE);
                        this$0.mainLayout.setEnabled(true);
                    }
                }, 10L);
            }
    }
}
