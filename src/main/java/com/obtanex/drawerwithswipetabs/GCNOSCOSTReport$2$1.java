/*
 * Negative-button listener for the PDF share prompt; choosing No only cancels the dialog.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.DialogInterface;

class GCNOSCOSTReport$2$1 implements DialogInterface.OnClickListener
{
   public GCNOSCOSTReport$2$1()
   {
   }

   @Override
   public void onClick(DialogInterface dialog, int which)
   {
      dialog.cancel();
   }
}
