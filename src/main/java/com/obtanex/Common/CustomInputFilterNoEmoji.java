package com.obtanex.Common;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filter of the KYC text boxes. Written from its callers: keeps the text within the given
 * length and drops emoji and other symbol characters that are typed or pasted.
 */
public class CustomInputFilterNoEmoji extends InputFilter.LengthFilter {

    public CustomInputFilterNoEmoji(int max) {
        super(max);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        boolean changed = false;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            int type = Character.getType(c);
            if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                changed = true;
            } else {
                kept.append(c);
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
