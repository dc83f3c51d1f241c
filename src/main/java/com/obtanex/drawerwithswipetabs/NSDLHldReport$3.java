/*
 * Filters the holdings list as the user types. After each edit the search text is lowercased in
 * the default locale and passed to adapter.filter. Before the first load adapter is null, so the
 * resulting exception is caught and nothing changes.
 */
package com.obtanex.drawerwithswipetabs;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Locale;

class NSDLHldReport$3 implements TextWatcher {
    public final NSDLHldReport activity;

    public NSDLHldReport$3(NSDLHldReport activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        try {
            String text = activity.searchBox.getText().toString().toLowerCase(Locale.getDefault());
            activity.adapter.filter(text);
        } catch (Exception e) {
            String str = e.getMessage();
        }
    }
}
