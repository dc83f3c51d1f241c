/*
 * Click handler that hides filename2 and drops the second Nominee3 entry (index 1) from all three
 * lists, keeping them aligned.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.view.View;

import com.obtanex.Common.Constants;

class RkycNomineeTab3$7
  implements View.OnClickListener
{
  public void onClick(View paramView)
  {
    RkycNomineeTab3.filename2.setVisibility(View.GONE);
    Constants.Nominee3Documents.remove(1);
    Constants.Nominee3DocumentsPassword.remove(1);
    Constants.Nominee3DocumentsName.remove(1);
  }

  public RkycNomineeTab3$7() {}
}
