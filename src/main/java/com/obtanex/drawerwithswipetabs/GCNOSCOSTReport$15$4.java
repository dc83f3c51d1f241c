/*
 * Main-thread task that fileHandler posts one second after a server-error, timeout or
 * unresolved-host reply; it shows an alert whose OK button, GCNOSCOSTReport$15$4$1, clears the
 * loading indicators.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;

import androidx.transition.AppUtils;

class GCNOSCOSTReport$15$4 implements Runnable
{
   public final GCNOSCOSTReport$15 parent;

   public GCNOSCOSTReport$15$4(GCNOSCOSTReport$15 parent)
   {
      this.parent = parent;
   }

   @Override
   public void run()
   {
      AlertDialog dialog = AppUtils.createAlertDialog(new AlertDialog.Builder(this.parent.report, R.style.MyAlertDialogTheme), "Alert", false, "Could not Connect to Server Please Try Later", R.drawable.spam);
      dialog.setButton("OK", new GCNOSCOSTReport$15$4$1(this));
      dialog.show();
   }
}
