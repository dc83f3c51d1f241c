/*
 * Filters the report's adapter as the user types. After each edit it reads the whole search field,
 * lowercases it in the default locale and passes it to adapter.filter.
 */
package com.obtanex.drawerwithswipetabs;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Locale;

class UltDelSearchTextWatcher implements TextWatcher {
    public final UltimateDelReport activity;

    public UltDelSearchTextWatcher(UltimateDelReport activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        s.toString().equals("");
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any exception from reading the field or filtering is caught and discarded, so the
        // watcher never propagates it.
        try {
            String text = activity.searchEdit.getText().toString().toLowerCase(Locale.getDefault());
            activity.adapter.filter(text);
        } catch (Exception ex) {
            ex.getMessage();

        }
    }
}
