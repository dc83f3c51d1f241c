package com.obtanex.drawerwithswipetabs;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Passes all arguments unchanged to New_LD_Login_Screen.filterNonAscii. A null result keeps the
 * typed text.
 */
public final class LoginInputFilter implements InputFilter {
    @Override
    public final CharSequence filter(CharSequence charSequence, int i, int i2, Spanned spanned, int i3, int i4) {
        return New_LD_Login_Screen.filterNonAscii(charSequence, i, i2, spanned, i3, i4);
    }
}
