/*
 * Adapter that shows a list of ComboBank items in a list or spinner widget, one row per bank, with
 * the bank name in the cmbExch TextView of the ld_exch_row layout. getCount and getItem read
 * straight from the supplied list. getView reuses a row when one is passed in: the label is looked
 * up once, kept in a ViewHolder stored as the row's tag, and read back from the tag on later
 * calls.
 */
package com.obtanex.CustAdapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obtanex.drawerwithswipetabs.R;

import java.util.List;

/**
 * 
 * This is BankCombo Adapter
 * 
 */
public class BankCombo extends BaseAdapter {

	public final Activity activity;
	public final List bankList;

	/**
	 * 
	 * @param act
	 * @param bkList
	 */

	public BankCombo(Activity act, List<ComboBank> bkList) {
		this.activity = act;
		this.bankList = bkList;

	}

	@Override
	public int getCount() {
		return bankList.size();
	}

	@Override
	public Object getItem(int position) {
		return bankList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the index of the first list element that equals this position's item, so if
		// two equal entries are present, both get the lower index.
		return bankList.indexOf(getItem(position));
	}

	// View holder Pattern for custom combo
	public class ViewHolder {

		public TextView exchLabel;

	}

	/**
	 * Custom combo row
	 */
	@Override
	public View getView(int pos, View row, ViewGroup vg) {
		View rowView = row;

		final LayoutInflater inflater = activity.getLayoutInflater();
		ComboBank bank = (ComboBank) getItem(pos);

		// A recycled row already carries its holder in its tag, so the layout is inflated and the
		// label looked up only when no row is passed in.
		if (rowView == null) {

			rowView = inflater.inflate(R.layout.ld_exch_row, null);

			ViewHolder viewHolder = new ViewHolder();

			viewHolder.exchLabel = (TextView) rowView.findViewById(R.id.cmbExch);

			rowView.setTag(viewHolder);

		}
		ViewHolder holder = (ViewHolder) rowView.getTag();

		bank.getBankname();
		if (bank.getBankname().length() > 10) {
			holder.exchLabel.setText(bank.getBankname());
		} else {
			holder.exchLabel.setText(bank.getBankname());
		}

		return rowView;
	}

}
