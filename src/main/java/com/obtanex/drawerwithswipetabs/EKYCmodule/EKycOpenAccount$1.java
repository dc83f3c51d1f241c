/*
 * Click handler that builds a document path from Constants.Ekycdocument followed by
 * "Prerequisite.txt" and passes it, with the bound activity, to EKycOpenAccount.Prerequisite.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.View;

import com.obtanex.Common.Constants;

class EKycOpenAccount$1
  implements View.OnClickListener
{
  public final EKycOpenAccount account;

  public EKycOpenAccount$1(EKycOpenAccount account)
  {
    this.account = account;
  }
  
  @Override
  public void onClick(View view)
  {
    // The prefix and the fixed file name are joined with no separator inserted between them.
    String documentPath = "" + Constants.Ekycdocument + "Prerequisite.txt";
    String sharedPrefName = EKycOpenAccount.ShaPref;
    EKycOpenAccount.Prerequisite(this.account, documentPath);
  }
}
