/*
 * Handles the reply that opens the GdnosUI screen. After hiding the progress bar and re-enabling
 * the menu controls, it stores the raw reply in Constants.ConGDNOSUI and checks it. Empty or
 * network-failure texts produce a "Could not Connect to Server" alert after one second on the main
 * looper. Any other text is passed as the "uiFlName" extra to GdnosUI, unless Constants.Cdsltxtpar
 * equals "Stop1".
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.transition.AppUtils;

import com.obtanex.Common.Constants;
import com.obtanex.app.MyApplication;

class LDMenus$18 extends Handler
{
    public final LDMenus this$0;

    public LDMenus$18(LDMenus ldmenus)
    {
        // Handler() binds to the constructing thread's Looper, which therefore must exist.
        super();
        this.this$0 = ldmenus;
    }

    @Override
    public void handleMessage(Message msg)
    {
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
        // Unlike LDMenus$17, mainLayout is not re-enabled at this point.
        this$0.parentLayout.setEnabled(true);
        this$0.enableUI();
        final String result = msg.obj.toString();
      // Stored before any check, so even a failure text is kept in Constants.ConGDNOSUI.
      Constants.ConGDNOSUI=result;
        try
        {
            // Trimmed comparisons: whitespace-only counts as empty, and the host-lookup text
            // matches anywhere in the reply.
            if ((result.trim().equals("")) || (result.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500"))|| (result.trim().equals("java.net.SocketTimeoutException")) || (result.trim().contains("No address associated with hostname")))
            {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // The alert is built inside the posted Runnable, one second after the
                        // reply arrives.
                        AlertDialog alertDialog = AppUtils.buildAlert(new AlertDialog.Builder(this$0, R.style.MyAlertDialogTheme),"Alert",false,"Could not Connect to Server");
                        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "OK", new LDMenus$18$1$1());
                        alertDialog.show();
                        // Looked up after show(), since the dialog's message view exists only once
                        // it is shown; it then gets the app font loaded through activityInstance.
                        TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
                        textView.setTypeface(ResourcesCompat.getFont( this$0.activityInstance,R.font.times_new_roman));

                    }
                }, 1000L);
            }
            else
            {
              // When Cdsltxtpar equals "Stop1" the reply is dropped and no screen opens.
              if (!Constants.Cdsltxtpar.equals("Stop1"))
              {
                // FinancialType is cleared before GdnosUI starts.
                Constants.FinancialType="";
                  Intent it3 = new Intent();
                it3.putExtra("uiFlName", result);
                it3.setClass(this$0, GdnosUI.class);
                this$0.startActivity(it3);
              }
            }
        }    catch (Exception e) {
          // Any exception is tracked and logged with an empty tag, then the progress bar is hidden
          // after 10 ms.
          MyApplication.getInstance().trackException(e);
          Log.d("",e.toString());
          Handler handler = new Handler(Looper.getMainLooper());
          handler.postDelayed(new Runnable() {
              @Override
              public void run() {

                  this$0.progressBar.setVisibility(View.INVISIBLE);

              }
          }, 10L);
      }
    }
}
