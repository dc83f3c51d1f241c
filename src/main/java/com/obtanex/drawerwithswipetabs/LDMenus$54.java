/*
 * Dialog click listener whose onClick does nothing for any button pressed.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.DialogInterface;

class LDMenus$54
  implements DialogInterface.OnClickListener
{
  @Override
  public void onClick(DialogInterface dialog, int which) {}
  
  public LDMenus$54() {}
}
