/*
 * Filters the report list as the user types: after every change, the search box text is lowercased
 * and passed to report.adapter.filter.
 */
package com.obtanex.drawerwithswipetabs;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Locale;

class SearchTextWatcher implements TextWatcher {
    private final GDNOSReport report;

    SearchTextWatcher(GDNOSReport report) {
        this.report = report;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String text = s.toString();
        if (text.equals("")) {
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            // The text is read from report.searchBox rather than from the Editable argument, and
            // it is lowercased with the device's default locale.
            String text = report.searchBox.getText().toString().toLowerCase(Locale.getDefault());
            report.adapter.filter(text);
        } catch (Exception e) {
            String error = e.getMessage();
        }
    }
}
