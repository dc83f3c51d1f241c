/*
 * Runnable that LDMenus$20 posts for empty or network-failure replies. It shows a "Could not
 * Connect to Server" alert whose OK button, through LDMenus$20$3$1, re-enables mainLayout and
 * hides the progress bar.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.transition.AppUtils;

class LDMenus$20$3
    implements Runnable
{

    @Override
    public void run()
    {

           AlertDialog alertDialog = AppUtils.buildAlert(new AlertDialog.Builder(this$0.menus, R.style.MyAlertDialogTheme),"Alert",false,"Could not Connect to Server");
           alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "OK", new LDMenus$20$3$1(this));
           alertDialog.show();
           // Fetched after show(), once the message view exists.
           TextView textView = (TextView)alertDialog.findViewById(android.R.id.message);
          textView.setTypeface(ResourcesCompat.getFont( this$0.menus.activityInstance,R.font.times_new_roman));

    }

    public LDMenus$20$3(final LDMenus$20 handler)
    {
       this$0 = handler;
    }

   public final LDMenus$20 this$0;
  }
