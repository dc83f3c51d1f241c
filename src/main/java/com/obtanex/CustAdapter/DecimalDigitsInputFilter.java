/*
 * Input filter that accepts or drops each edit depending on whether the field's existing text
 * matches a pattern built from two digit limits.
 */
package com.obtanex.CustAdapter;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DecimalDigitsInputFilter implements InputFilter {

    public final Pattern mPattern;

    public DecimalDigitsInputFilter(int digitsBeforeZero,int digitsAfterZero)
    {
        // Each limit is reduced by one before it goes into the pattern. For example, (5, 2) allows
        // up to four digits, then optionally a dot with at most one digit. The empty middle
        // alternative also matches empty text.
        mPattern=Pattern.compile("[0-9]{0,"+(digitsBeforeZero-1)+"}+((\\.[0-9]{0,"+(digitsAfterZero-1)+"})?)||(\\.)?");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
    {

        // The text already in the field is matched here, not the text this edit would produce.
        // Returning "" drops the new input, and returning null keeps it unchanged.
        Matcher matcher=mPattern.matcher(dest);
        if(!matcher.matches())
            return "";

        return null;
    }

}
