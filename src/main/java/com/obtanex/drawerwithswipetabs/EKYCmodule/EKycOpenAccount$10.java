package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filter that accepts typed or pasted text only when every character is an ASCII letter or a
 * space.
 */
class EKycOpenAccount$10
  implements InputFilter
{
  @Override
  public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int destStart, int destEnd)
  {
    if (source.toString().matches("[a-zA-Z ]+")) {
      return source;
    }
    // Returning an empty string drops the whole chunk, so a paste such as "Ab1" inserts nothing
    // rather than "Ab".
    return "";
  }

  public EKycOpenAccount$10() {}
}
