/*
 * Switches the mobile field between number types. When checked it is labelled as an Indian number
 * and capped at 10 characters; when unchecked it is labelled as another country's number and
 * capped at 15.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.text.InputFilter;
import android.widget.CompoundButton;

class EKycOpenAccount$2
  implements CompoundButton.OnCheckedChangeListener
{
  public final EKycOpenAccount account;

  public EKycOpenAccount$2(EKycOpenAccount account)
  {
    this.account = account;
  }
  
  @Override
  public void onCheckedChanged(CompoundButton button, boolean isChecked)
  {
    if (isChecked)
    {
      this.account.mobileTypeLabel.setText("Indian Number");
      // setFilters replaces the whole filter array, so AllCaps has to be listed again in each
      // branch to keep it.
      this.account.mobileInput.setFilters(new InputFilter[] { new InputFilter.AllCaps(), new InputFilter.LengthFilter(10) });
      return;
    }
    this.account.mobileTypeLabel.setText("Other Country Number");
    this.account.mobileInput.setFilters(new InputFilter[] { new InputFilter.AllCaps(), new InputFilter.LengthFilter(15) });
  }
}
