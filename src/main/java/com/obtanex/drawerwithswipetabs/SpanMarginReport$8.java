/*
 * Filters the activity's list as the user types. After each edit, the search field's current text
 * is lowercased with the default locale and passed to the adapter's filter, and any exception is
 * caught so it does not leave the watcher.
 */
package com.obtanex.drawerwithswipetabs;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Locale;

class SpanMarginReport$8 implements TextWatcher {
    public final SpanMarginReport activity;

    public SpanMarginReport$8(SpanMarginReport activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable arg0) {
        try {
            // The text is read again from the field rather than taken from arg0.
            String text = this.activity.searchField.getText().toString().toLowerCase(Locale.getDefault());
            this.activity.adapter.filter(text);
        } catch (Exception e) {
            e.getMessage();
        }

    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        s.toString().equals("");
    }
}
