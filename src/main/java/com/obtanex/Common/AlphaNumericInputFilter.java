package com.obtanex.Common;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filter of the document number and address boxes. Written from its callers: keeps the text
 * within the given length and lets through letters, digits and spaces only.
 */
public class AlphaNumericInputFilter extends InputFilter.LengthFilter {

    public AlphaNumericInputFilter(int max) {
        super(max);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        boolean changed = false;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (Character.isLetterOrDigit(c) || c == ' ') {
                kept.append(c);
            } else {
                changed = true;
            }
        }
        CharSequence text = changed ? kept : source.subSequence(start, end);
        CharSequence limited = super.filter(text, 0, text.length(), dest, dstart, dend);
        if (limited != null) {
            return limited;
        }
        return changed ? kept : null;
    }
}
