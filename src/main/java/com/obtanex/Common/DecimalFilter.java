package com.obtanex.Common;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Amount field filter: digits with at most one '.' and two decimals. Written from the app's calls only.
 */
public class DecimalFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (result.matches("[0-9]*(\\.[0-9]{0,2})?")) {
            return null;
        }
        return "";
    }
}
