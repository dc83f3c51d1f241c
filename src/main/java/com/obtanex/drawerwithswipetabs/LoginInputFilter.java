/*
 * Passes every edit the framework filters straight to New_LD_Login_Screen.filterNonAscii and
 * returns whatever that method gives back.
 */
package com.obtanex.drawerwithswipetabs;

import android.text.InputFilter;
import android.text.Spanned;

public final class LoginInputFilter implements InputFilter {
    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        return New_LD_Login_Screen.filterNonAscii(source, start, end, dest, dstart, dend);
    }
}
