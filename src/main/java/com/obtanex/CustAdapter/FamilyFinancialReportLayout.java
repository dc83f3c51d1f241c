/*
 * Backs a list of per-client balance rows that can be narrowed by a search query. The constructor
 * keeps the caller's list for display and copies its entries. filter empties the displayed list,
 * refills it from the copy and refreshes the view. getView recycles rows through a ViewHolder tag,
 * sets the background by position and binds each row's code, name, balance and description.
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
import com.obtanex.Common.FamilyFinacialGetSet;
import com.obtanex.drawerwithswipetabs.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FamilyFinancialReportLayout extends BaseAdapter{

	public final Activity activity;
	/**
	 * This is the caller's list object itself, so filter changes the caller's list too.
	 */
	public final List items;
	private int selectedIndex;
	private int selectedColor = Color.parseColor("#525050");
	private final int[] colors = new int[] {0xAA000000,0xAA5F5F5F};
	/**
	 * Snapshot taken at construction; entries added to the caller's list later are lost on the
	 * next filter call.
	 */
	private ArrayList<FamilyFinacialGetSet> arraylist;

	public FamilyFinancialReportLayout(Activity a,List<FamilyFinacialGetSet> lst) 
	{
		DecimalFormat formatterA = new DecimalFormat("0.00");

		activity = a;
		items = lst;
		selectedIndex = -1;
		this.arraylist = new ArrayList<FamilyFinacialGetSet>();
		this.arraylist.addAll(items);

	}

	// Filters the list by client code or client name
	public void filter(String charText) {
		// charText must not be null, since toLowerCase is called on it.
		charText = charText.toLowerCase(Locale.getDefault());
		items.clear();
		// An empty query restores every row. Otherwise a row is kept when AppUtils.matchesQuery returns true for its
		// client code or client name.
		if (charText.length() == 0) {
			items.addAll(arraylist);
		} else {
			for (FamilyFinacialGetSet wp : arraylist) {
				if (AppUtils.matchesQuery(wp.get_Clientcode(), charText) || AppUtils.matchesQuery(wp.get_Clientname(), charText)) {
					items.add(wp);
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
		// indexOf gives the first equal entry, so equal entries share an id.
		return items.indexOf(getItem(position));
	}

	/**
	 * Holds a row's views so each lookup runs only once per inflated row.
	 */
	public class ViewHolder
	{
		public TextView clientCodeView;
		public TextView clientNameView;
		public TextView balanceView;
		public TextView descriptionView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final ViewHolder holder;


		LayoutInflater inflater = activity.getLayoutInflater();

		if(convertView == null)
		{
			convertView = inflater.inflate(R.layout.family_financial_row_layout, null);
			holder = new ViewHolder();

			holder.clientCodeView = (TextView) convertView.findViewById(R.id.txtclientcode);
			holder.clientNameView = (TextView) convertView.findViewById(R.id.txtclientname);
			holder.balanceView = (TextView) convertView.findViewById(R.id.txtbalance);
			holder.descriptionView = (TextView) convertView.findViewById(R.id.txtDescription);

			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		
		// Set on every bind because recycled rows keep their colour. Dark mode gives odd positions
		// #525050 and even ones #000000; light mode gives white to both.
		if (Constants.isDarkMOdeOn)
		{
			if(position % 2 == 1)
			{
				convertView.setBackgroundColor(Color.parseColor("#525050"));
			}
			else
			{  
				convertView.setBackgroundColor(Color.parseColor("#000000"));
			}
		}
		else
		{
			if(position % 2 == 1)
			{
				convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
			}
			else
			{  
				convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
			}
		}
		
		final FamilyFinacialGetSet item = (FamilyFinacialGetSet) getItem(position);	 

		holder.clientCodeView.setText(item.get_Clientcode());
		holder.clientNameView.setText(item.get_Clientname());
		holder.balanceView.setText(item.get_Balance());
		// The product code is trimmed first, so " -1 " also counts as -1. For that code the
		// description is cleared, so a recycled view shows no text from its last binding.
		if(!item.get_productCode().trim().equals("-1")){
			holder.descriptionView.setText(item.get_Description());
		} else {
			holder.descriptionView.setText("");
		}

		return convertView;
	}

	public void setSelectedIndex(int ind)
	{
		selectedIndex = ind;
		notifyDataSetChanged();
	}

}
