/*
 * Dismiss listener that takes no action when its dialog is dismissed.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.DialogInterface;

class GCNOSCOSTReport$16 implements DialogInterface.OnDismissListener
{
   public GCNOSCOSTReport$16()
   {
   }

   @Override
   public void onDismiss(DialogInterface dialog)
   {
   }
}
