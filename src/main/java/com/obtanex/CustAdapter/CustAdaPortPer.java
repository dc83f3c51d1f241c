/*
 * Lists PortGetSet entries as description, amount and total in portfolio_rows views, and filters
 * them by description or total. The caller's list is the displayed list, and filter clears it and
 * refills it from a snapshot copied in the constructor. getView reuses recycled views through a
 * three-field tag holder.
 */
package com.obtanex.CustAdapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.transition.AppUtils;

import com.obtanex.Common.Constants;
import com.obtanex.drawerwithswipetabs.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CustAdaPortPer extends BaseAdapter {

	public final Activity activity;
	/**
	 * Caller's own list, cleared and refilled by filter.
	 */
	public final List items;
	private int selectedColor = Color.parseColor("#525050");
	private int selectedIndex;
	private final int[] colors = new int[] { 0xAA000000, 0xAA5F5F5F };

	/**
	 * Snapshot of the starting rows and the source for every filter pass.
	 */
	private ArrayList<PortGetSet> arraylist;
	
	public CustAdaPortPer(Activity activity, List<PortGetSet> items) {
		this.activity = activity;
		this.items = items;
		arraylist = new ArrayList<PortGetSet>();
		this.arraylist.addAll(items);
		selectedIndex = -1;
	}

	public void filter(String charText) {
		// A null query throws here, before the list is cleared.
		charText = charText.toLowerCase(Locale.getDefault());
		items.clear();
		if (charText.length() == 0) {
			items.addAll(arraylist);
		} else {
			for (PortGetSet tListF : arraylist) {

				// Matches against the description or the total field, not the amount; an empty
				// query restores everything.
				if ((AppUtils.matchesQuery(tListF.get_Description(), charText) || AppUtils.matchesQuery(tListF
						.get_TotalDrCr(), charText))) {
					items.add(tListF);
				}
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Equal rows report the first one's position.
		return items.indexOf(getItem(position));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final LayoutInflater inflater = activity.getLayoutInflater();

		final ViewHolder holder;

		// The three lookups run only for a new view; recycled views reuse the stored holder.
		if (convertView == null) {

			convertView = inflater.inflate(R.layout.portfolio_rows, null);

			holder = new ViewHolder();
			holder.a = (TextView) convertView.findViewById(R.id.lblDecrp);
			holder.b = (TextView) convertView.findViewById(R.id.lblAmtCrDr);
			holder.c = (TextView) convertView.findViewById(R.id.lblTotalCrDr);
			convertView.setTag(holder);

		} else {

			holder = (ViewHolder) convertView.getTag();
		}

		// Reapplied on each bind: dark mode gives #525050 to odd and #000000 to even positions,
		// light mode white.
		if (Constants.isDarkMOdeOn) {
			if(position%2==1){
				convertView.setBackgroundColor(Color.parseColor("#525050"));
			}
			else{
				convertView.setBackgroundColor(Color.parseColor("#000000"));
			}
		} else {
			if(position%2==1){
				convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
			}
			else{
				convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
			}
		}

		PortGetSet listF = (PortGetSet) getItem(position);

		// Handle TextView and display string from your list
		holder.a.setText(listF.get_Description());
		holder.b.setText(listF.get_AmtDrCr());
		holder.c.setText(listF.get_TotalDrCr());

		return convertView;
	}

	/**
	 * Stores the index and redraws.
	 */
	public void setSelectedIndex(int ind) {
		selectedIndex = ind;
		notifyDataSetChanged();
	}

	private class ViewHolder {

		public TextView a;
		public TextView b;
		public TextView c;

	}

}
