/*
 * A second dialog button listener with an empty onClick, so the click itself runs nothing.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.content.DialogInterface;

class RkycNomineeTab3$46
  implements DialogInterface.OnClickListener
{
  public void onClick(DialogInterface paramDialogInterface, int paramInt) {}

  public RkycNomineeTab3$46() {}
}
