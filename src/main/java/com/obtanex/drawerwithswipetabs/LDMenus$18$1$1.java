/*
 * Listener for the OK button whose onClick takes no action, so a click only closes the dialog.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.DialogInterface;

class LDMenus$18$1$1
        implements DialogInterface.OnClickListener
{

  public LDMenus$18$1$1()
  {
  }

  @Override
  public void onClick(DialogInterface dialogue, int id)
  {
  }
}
