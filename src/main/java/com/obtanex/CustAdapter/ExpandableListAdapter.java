/*
 * Shows groups of transaction rows in an expandable list, and finds each group's children by using
 * the group object as a key into a map. The constructor keeps the caller's group list for display
 * and copies its entries. filter rebuilds the displayed groups from that copy while the map stays
 * unchanged. Child rows whose date text starts with a padded "Date" heading are styled as column
 * headings; every other row gets its date reformatted and plainer styling.
 */
package com.obtanex.CustAdapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import androidx.transition.AppUtils;

import com.obtanex.drawerwithswipetabs.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class ExpandableListAdapter extends BaseExpandableListAdapter
{
	private Context _context;
	private List<CDSLTxn> _listDataHeader; // header titles
	
	// child data in format of header title, child title
	private HashMap<CDSLTxn, List<CDSLTxn>> _listDataChild;
	/**
	 * Holds the groups as they were at construction. filter always draws from this copy, so the
	 * caller's group list, which filter clears, can be refilled.
	 */
	private ArrayList<CDSLTxn> arraylist;
	
	public ExpandableListAdapter(Context context, List<CDSLTxn> listDataHeader,
			HashMap<CDSLTxn, List<CDSLTxn>> listChildData)
	{
		this._context = context;
		this._listDataHeader = listDataHeader;
		this._listDataChild = listChildData;
		this.arraylist = new ArrayList<CDSLTxn>();
		this.arraylist.addAll(_listDataHeader);
	}

	// Filters the groups by ISIN or short name
	public void filter(String charText) {
		charText = charText.toLowerCase(Locale.getDefault());
		 // This is the caller's list object, so clearing it changes the caller's list too.
		 // charText must not be null, since toLowerCase is called on it.
		 _listDataHeader.clear();
		if (charText.length() == 0) {
			 _listDataHeader.addAll(arraylist);
		} else {
			for (CDSLTxn wp : arraylist) {
				// A header is kept when AppUtils.matchesQuery returns true for its ISIN or its short name. Its
				// children are still found because the lookup uses the same object.
				if (AppUtils.matchesQuery(wp.getIsin(), charText) || AppUtils.matchesQuery(wp.getShortName(), charText)) {
					 _listDataHeader.add(wp);
				}
			}
		}
		notifyDataSetChanged();
	}
	@Override
	public Object getChild(int groupPosition, int childPosititon)
	{
		try{
		 // A group with no map entry makes HashMap.get return null, and a bad child index throws.
		 // Either way the catch returns a new empty CDSLTxn instead of failing.
		 return this._listDataChild.get(this._listDataHeader.get(groupPosition))
		        .get(childPosititon);
		}catch(Exception xx)
		{
			return new CDSLTxn();
		}
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are child positions, so they are unique only within one group.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent)
	{ 
		final CDSLTxn childText = (CDSLTxn) getChild(groupPosition, childPosition);  
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this._context
			        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.child_item, null);
		}
		
		TextView date1 = (TextView) convertView.findViewById(R.id.date);
		TextView TxnCode = (TextView) convertView.findViewById(R.id.TxnCode);
		TextView Credit = (TextView) convertView.findViewById(R.id.Credit);
		TextView Debit = (TextView) convertView.findViewById(R.id.Debit);
		TextView ClosingBal = (TextView) convertView.findViewById(R.id.ClosingBal);
		TextView Nar = (TextView) convertView.findViewById(R.id.ccmp);
		View Divider = convertView.findViewById(R.id.divider);
		
		// The divider is hidden under a group's last child and shown otherwise. Both cases are set
		// because rows are recycled.
		if(isLastChild){
			Divider.setVisibility(View.GONE);
		}else{
			Divider.setVisibility(View.VISIBLE);
		}
		
		// The first ten characters are compared with "Date" plus six spaces to spot the heading
		// row. A date shorter than ten characters makes substring throw.
		if(childText.getDate().substring(0, 10).equals("Date      ")){
			date1.setText(childText.getDate().substring(0, 10));
		}
		else{
			// Other rows expect yyyy-MM-dd and are shown as day, comma, abbreviated month and
			// four-digit year. On a parse failure the unparsed date text is shown as-is.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date date;
			// SimpleDateFormat.parse reads from the start of the text and ignores anything after
			// the date. The formatter is also lenient by default, so a month of 13 rolls into the
			// next year instead of failing.
			try {
				date = sdf.parse(childText.getDate().toString());
				date1.setText(String.format("%1$td,%1$tb %1$tY",date));
			} catch (ParseException e) {
				date1.setText(childText.getDate());
				
			}		
		}
		TxnCode.setText(childText.getTxnCd());
		Credit.setText(childText.getCr());
		Debit.setText(childText.getDr());
		ClosingBal.setText(childText.getClosingBal());
		Nar.setText(childText.getnar());
		
		
		// Both branches set every background, text size and visibility that the other branch
		// changes, so a recycled view does not keep the other row type's look. Heading rows get
		// #BC4801 backgrounds, 12sp text and a hidden narration.
		if(childText.getDate().substring(0, 10).equals("Date      ")){
			
			date1.setBackgroundColor(Color.parseColor("#BC4801"));
			date1.setTextSize(12);
			TxnCode.setBackgroundColor(Color.parseColor("#BC4801"));
			TxnCode.setTextSize(12);
			Credit.setBackgroundColor(Color.parseColor("#BC4801"));
			Credit.setTextSize(12);
			Debit.setBackgroundColor(Color.parseColor("#BC4801"));
			Debit.setTextSize(12);
			ClosingBal.setBackgroundColor(Color.parseColor("#BC4801"));
			ClosingBal.setTextSize(12);
			Nar.setVisibility(View.GONE);
		
		}
		else{
			
			Nar.setVisibility(View.VISIBLE);
			
			// Context.getColor with one argument needs API level 23 or later.
			date1.setBackgroundColor(this._context.getColor(R.color.black));
			date1.setTextSize(11);
			TxnCode.setBackgroundColor(this._context.getColor(R.color.black));
			TxnCode.setTextSize(11);
			Credit.setBackgroundColor(this._context.getColor(R.color.black));
			Credit.setTextSize(11);
			Debit.setBackgroundColor(this._context.getColor(R.color.black));
			Debit.setTextSize(11);
			ClosingBal.setBackgroundColor(this._context.getColor(R.color.black));
			ClosingBal.setTextSize(11);
			Nar.setBackgroundColor(this._context.getColor(R.color.black));
			Nar.setTextSize(10);
			
			
		}
		
		
		
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition)
	{
		// Returns 0 when the group has no map entry or its position is out of range, because the
		// exception is swallowed.
		int count =0;
	try{
		
		count = this._listDataChild.get(this._listDataHeader.get(groupPosition)).size();
	}catch(Exception xx)
	{
	}
		return count;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return this._listDataHeader.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return this._listDataHeader.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Group ids are positions, which shift after filter runs; hasStableIds returning false
		// matches this.
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent)
	{
		final CDSLTxn headerTitle = (CDSLTxn) getGroup(groupPosition);
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this._context
			        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.group_items, null);
		}
    	TextView Isin = (TextView) convertView.findViewById(R.id.txnIsin);
	    TextView ShortName = (TextView) convertView.findViewById(R.id.txnName);
	    Isin.setTypeface(null, Typeface.BOLD);
	    Isin.setText(headerTitle.getIsin());
	    // Only the first 20 characters are shown.
	    ShortName.setText(headerTitle.getShortName().substring(0, Math.min(20, headerTitle.getShortName().length())));
	    ShortName.setTypeface(null, Typeface.BOLD);
	    
		return convertView;
	}

	@Override
	public boolean hasStableIds() { 
		return false;
	} 

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
