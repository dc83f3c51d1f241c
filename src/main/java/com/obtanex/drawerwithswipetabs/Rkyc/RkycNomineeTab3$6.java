/*
 * Click handler that removes the first Nominee3 document from all three parallel lists and moves
 * the second label's text into filename1.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.view.View;

import com.obtanex.Common.Constants;

class RkycNomineeTab3$6
  implements View.OnClickListener
{
  public void onClick(View paramView)
  {
    RkycNomineeTab3.filename2.setVisibility(View.GONE);
    if (Constants.Nominee3Documents.size() > 0)
    {
      Constants.Nominee3Documents.remove(0);
      Constants.Nominee3DocumentsPassword.remove(0);
      Constants.Nominee3DocumentsName.remove(0);
      // Hiding filename2 leaves its text in place, so filename1 now shows the remaining name; if
      // the list is now empty, filename1 is hidden as well.
      String fileName = RkycNomineeTab3.filename2.getText().toString().trim();
      RkycNomineeTab3.filename1.setText(fileName);
      if (Constants.Nominee3Documents.size() == 0) {
        RkycNomineeTab3.filename1.setVisibility(View.GONE);
      }
    }
  }

  public RkycNomineeTab3$6() {}
}
