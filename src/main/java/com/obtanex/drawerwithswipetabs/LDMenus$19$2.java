/*
 * Runnable that LDMenus$19 posts when a reply matches none of its other cases. It shows a "No
 * records found" alert whose OK button, through LDMenus$19$2$1, re-enables mainLayout and hides
 * the progress bar.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.transition.AppUtils;

class LDMenus$19$2
    implements Runnable
{

    @Override
    public void run()
    {

          AlertDialog alertDialog = AppUtils.buildAlert(new AlertDialog.Builder(this$0.menus, R.style.MyAlertDialogTheme),"Alert",false,"No records found");
          alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "OK", new LDMenus$19$2$1(this));
          alertDialog.show();
          // Fetched after show(), once the message view exists.
          TextView textView = (TextView)alertDialog.findViewById(android.R.id.message);
          textView.setTypeface(ResourcesCompat.getFont( this$0.menus.activityInstance,R.font.times_new_roman));

    }

    public LDMenus$19$2(final LDMenus$19 handler)
    {
       this$0 = handler;
    }

   public final LDMenus$19 this$0;
  }
