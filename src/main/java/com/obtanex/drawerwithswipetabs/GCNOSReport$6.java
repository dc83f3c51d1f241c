package com.obtanex.drawerwithswipetabs;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Locale;

/**
 * Live search: filters the adapter after each edit and clears the summary fields when the box is
 * emptied.
 */
class GCNOSReport$6 implements TextWatcher {
	public final GCNOSReport report;

	public GCNOSReport$6(final GCNOSReport report) {
		this.report = report;
	}

	@Override
	public void afterTextChanged(final Editable editable) {
		try {
			// Lower-cased with the device locale before filtering. Any exception, such as the
			// adapter not being set yet, is swallowed.
			this.report.adapter.filter(this.report.searchField.getText().toString().toLowerCase(Locale.getDefault()));
		} catch (Exception ex) {
			ex.getMessage();
		}
	}

	@Override
	public void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
	}

	@Override
	public void onTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
		// Only a fully empty query clears the summary labels; any other text leaves them
		// unchanged.
		if (charSequence.toString().equals("")) {
			this.report.purchaseQtyText.setText("");
			this.report.purchaseAvgText.setText("");
			this.report.purchaseValueText.setText("");
			this.report.netValueText.setText("");
			this.report.saleQtyText.setText("");
			this.report.saleAvgText.setText("");
			this.report.saleValueText.setText("");
			this.report.marketValueText.setText("");
			this.report.week52LowText.setText("");
			this.report.week52HighText.setText("");
			this.report.shortScriptText.setText("");
		}
	}
}
