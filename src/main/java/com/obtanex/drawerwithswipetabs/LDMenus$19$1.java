/*
 * Runnable posted by LDMenus$19 when a reply starts with "01". It shows an alert whose message is
 * the reply's second '~' field, held in finalResult, and attaches LDMenus$19$1$1 so that OK
 * restores mainLayout and hides the progress bar.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.transition.AppUtils;

class LDMenus$19$1
    implements Runnable
  {

    @Override
    public void run()
    {
        AlertDialog alertDialog = AppUtils.createBaseDialog(new AlertDialog.Builder(this$0.menus, R.style.MyAlertDialogTheme),"Alert",false);
        alertDialog.setMessage(finalResult);
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "OK", new LDMenus$19$1$1(this));
        alertDialog.show();
        // Fetched after show() so the message view exists; the font is loaded through the
        // activity's activityInstance.
        TextView textView = (TextView)alertDialog.findViewById(android.R.id.message);
        textView.setTypeface(ResourcesCompat.getFont( this$0.menus.activityInstance,R.font.times_new_roman));

    }

    public LDMenus$19$1(final LDMenus$19 handler,final String result)
    {
       this$0 = handler;
       finalResult=result;
    }

    public final LDMenus$19 this$0;
    public final String finalResult;
  }
