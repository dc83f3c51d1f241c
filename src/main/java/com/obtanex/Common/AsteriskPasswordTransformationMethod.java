/*
 * Masks a field by giving the view a wrapper over its text that reports the real length but
 * returns '*' for every index.
 */
package com.obtanex.Common;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

/**
 * Masks a field's text with '*' (PAN, mobile, account numbers). Written from the app's calls only.
 */
public class AsteriskPasswordTransformationMethod extends PasswordTransformationMethod {

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        // Builds a new wrapper on each call over the current source, so the masked length follows
        // the text as it changes.
        return new PasswordCharSequence(source);
    }

    private static class PasswordCharSequence implements CharSequence {
        private final CharSequence mSource;

        PasswordCharSequence(CharSequence source) {
            mSource = source;
        }

        public char charAt(int index) {
            return '*';
        }

        public int length() {
            return mSource.length();
        }

        public CharSequence subSequence(int start, int end) {
            return mSource.subSequence(start, end);
        }
    }
}
