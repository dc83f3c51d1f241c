/*
 * Records one picked Nominee3 document in three parallel shared lists and shows its name on the
 * first free label: filename1 when the list was empty, otherwise filename2.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.util.Log;
import android.view.View;

import com.obtanex.Common.Constants;
import com.obtanex.Common.PdfUtils;

class RkycNomineeTab3$57
  implements Runnable
{
  public final String documentPath;
  public final String displayName;

  public RkycNomineeTab3$57(String paramString1, String paramString2)
  {
    documentPath = paramString1;
    displayName = paramString2;
  }
  
  public void run()
  {
    try
    {
      // The count before adding picks the label: 0 goes to filename1, and 1 or more goes to
      // filename2.
      int i = Constants.Nominee3Documents.size();
      if (i < 1)
      {
        Constants.Nominee3Documents.add(documentPath);
        Constants.Nominee3DocumentsName.add(displayName);
        Constants.Nominee3DocumentsPassword.add(displayName);
        // The label shows displayName as returned by PdfUtils.removeTextAfterKey with "$" as the
        // key.
        RkycNomineeTab3.filename1.setText(PdfUtils.removeTextAfterKey(displayName, "$"));
        RkycNomineeTab3.filename1.setVisibility(View.VISIBLE);
        return;
      }
      Constants.Nominee3Documents.add(documentPath);
      Constants.Nominee3DocumentsName.add(displayName);
      Constants.Nominee3DocumentsPassword.add(displayName);
      RkycNomineeTab3.filename2.setText(PdfUtils.removeTextAfterKey(displayName, "$"));
      RkycNomineeTab3.filename2.setVisibility(View.VISIBLE);
      return;
    }
    catch (Exception localException)
    {
      // Any exception is logged and swallowed, and entries added before the failure stay in the
      // lists.
      Log.e("RkycNomineeTab3", "Could not show the Nominee3 document label", localException);
    }
  }
}
