/*
 * Text watcher on the report's search box. After each edit, it lowercases the box text with the
 * device locale and passes it to the list adapter's filter. When the text becomes empty,
 * onTextChanged, which runs before afterTextChanged, first blanks the eleven summary text views.
 */
package com.obtanex.drawerwithswipetabs;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Locale;

class GCNOSReport$6 implements TextWatcher {
	public final GCNOSReport report;

	public GCNOSReport$6(final GCNOSReport report) {
		this.report = report;
	}

	@Override
	public void afterTextChanged(final Editable editable) {
		try {
			// Reads the box itself rather than the Editable argument. Any exception from
			// filtering, such as an adapter not yet assigned, is caught and ignored.
			this.report.ca.filter(this.report.filter.getText().toString().toLowerCase(Locale.getDefault()));
		} catch (Exception ex) {
			ex.getMessage();
		}
	}

	@Override
	public void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
	}

	@Override
	public void onTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
		// Only a completely empty box clears the totals; a box holding just spaces leaves them as
		// they are.
		if (charSequence.toString().equals("")) {
			this.report.txtGCPurQty.setText("");
			this.report.txtGCPurAvg.setText("");
			this.report.txtGCPurVal.setText("");
			this.report.txtGCNetVal.setText("");
			this.report.txtGCSaleQty.setText("");
			this.report.txtGCSaleAvg.setText("");
			this.report.txtGCSaleVal.setText("");
			this.report.txtGCMktVal.setText("");
			this.report.txtGCWL.setText("");
			this.report.txtGCWH.setText("");
			this.report.txtnar.setText("");
		}
	}
}
