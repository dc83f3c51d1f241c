/*
 * Filters the report's list as the search box changes. After each edit it lowercases the whole box
 * text in the default locale and passes it to adapter.filter.
 */
package com.obtanex.drawerwithswipetabs;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Locale;

class GDNOSCOSTReport$6 implements TextWatcher {
	public final GDNOSCOSTReport report;

	public GDNOSCOSTReport$6(GDNOSCOSTReport report) {
		this.report = report;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		try {
            String text = report.searchBox.getText().toString().toLowerCase(Locale.getDefault());
            report.adapter.filter(text);
        } catch (Exception e) {
		    e.getMessage();
        }
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		s.toString().equals("");
	}
}
