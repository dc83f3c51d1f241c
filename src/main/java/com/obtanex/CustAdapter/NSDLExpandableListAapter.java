/*
 * Shows NSDLTxn records in a two-level expandable list. Each group row shows one header's ISIN and
 * a shortened short name, and its child rows are the NSDLTxn entries stored in the child map under
 * that same header object. The constructor keeps the caller's header list and child map by
 * reference and copies the headers into a separate list; filter rebuilds the live header list from
 * that copy and then notifies the view. A child whose date starts with the ten-character marker
 * "Date      " is styled as a column heading, and every other child gets a reformatted date and
 * data styling.
 */
package com.obtanex.CustAdapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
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

public class NSDLExpandableListAapter extends BaseExpandableListAdapter {

    private Context _context;
    /**
     * This is the same list object the caller passed in, so the clear and add calls in filter
     * change the caller's list too.
     */
    private List<NSDLTxn> _listDataHeader; // header items
    // child data keyed by header item
    private HashMap<NSDLTxn, List<NSDLTxn>> _listDataChild;
    /**
     * Holds the headers as they stood at construction, and filter always selects from it. Headers
     * added to the caller's list later can't be found, and an empty query restores only these.
     */
    private ArrayList<NSDLTxn> arraylist;
    /**
     * Reassigned on every getGroupView call, so it holds the indicator of whichever group row was
     * bound most recently.
     */
    public ImageView groupIndicator;


    /**
     * The header list must be non-null, because its elements are copied into arraylist at once.
     */
    public NSDLExpandableListAapter(Context context, List<NSDLTxn> listDataHeader,
                                    HashMap<NSDLTxn, List<NSDLTxn>> listChildData) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;

        arraylist = new ArrayList<>();
        arraylist.addAll(_listDataHeader);

    }

    /**
     * Keeps a header when AppUtils.matchesQuery accepts its ISIN or its short name, and an empty
     * query restores every header. The child map is never filtered: children are still found
     * through the header objects that remain. A null query throws at toLowerCase.
     */
    public void filter(String charText) {
        // Only the query is lowercased here. The ISIN and short name are passed to AppUtils.matchesQuery as stored.
        charText = charText.toLowerCase(Locale.getDefault());
        // Clearing first stops successive calls from piling up entries, and the short-circuit ||
        // adds a header only once even when both of its fields match.
        _listDataHeader.clear();
        if (charText.length() == 0) {
            _listDataHeader.addAll(arraylist);
        } else {
            for (NSDLTxn wp : arraylist) {
                if (AppUtils.matchesQuery(wp.getIsin(), charText) || AppUtils.matchesQuery(wp.getShortName(), charText)) {
                    _listDataHeader.add(wp);
                }
            }
        }
        // Without this call the list view keeps drawing the old group count and positions.
        notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Any exception, such as a header with no map entry or an out-of-range index, returns a
        // new CDSLTxn instead of propagating.
        try {
            return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                    .get(childPosition);
        } catch (Exception ex) {
            return new CDSLTxn();
        }
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which fits hasStableIds returning false, because filtering
        // shifts which header sits at each position.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        // The record's date must be at least ten characters long, because both checks below call
        // substring(0, 10) on it.
        final NSDLTxn childText = (NSDLTxn) getChild(groupPosition, childPosition);

        // A row is inflated only when no recycled row is offered. A recycled row keeps its earlier
        // styling until the branch below overwrites it.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.child_item, null);
        }

        TextView tvDate = (TextView) convertView.findViewById(R.id.date);
        TextView tvTxnCode = (TextView) convertView.findViewById(R.id.TxnCode);
        TextView tvCredit = (TextView) convertView.findViewById(R.id.Credit);
        TextView tvDebit = (TextView) convertView.findViewById(R.id.Debit);
        TextView tvClosingBal = (TextView) convertView.findViewById(R.id.ClosingBal);
        TextView cnsdldcp = (TextView) convertView.findViewById(R.id.ccmp);

        // the header row carries "Date      " in place of a date
        if (childText.getDate().substring(0, 10).equals("Date      ")) {
            tvDate.setText("Date      ");
        } else {
            // Only the first ten characters are parsed as yyyy-MM-dd, so any text after them is
            // ignored.
            String DireaRequestDate = childText.getDate().substring(0, 10);
            SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd");

            try {
                Date date = myFormat.parse(DireaRequestDate);
                // Formats as a two-digit day, a comma, the default locale's short month name, a
                // space and the four-digit year.
                String RequestDate = String.format("%1$td,%1$tb %1$tY", date);
                tvDate.setText(RequestDate);
            } catch (ParseException e) {
                // If parsing fails, the full untruncated date string is shown.
                tvDate.setText(childText.getDate());
            }
        }
        tvTxnCode.setText(childText.getTxnCd());
        tvCredit.setText(childText.getCr());
        tvDebit.setText(childText.getDr());
        tvClosingBal.setText(childText.getClosingBal());
        cnsdldcp.setText(childText.getcnsdldcp());

        // Each branch sets the backgrounds and sizes that the other branch sets, because one row
        // view is reused for both heading and data rows. The heading branch hides cnsdldcp, so the
        // data branch has to make it visible again.
        if (childText.getDate().substring(0, 10).equals("Date      ")) {
            tvDate.setBackgroundColor(Color.parseColor("#BC4801"));
            tvDate.setTextSize(12);
            tvTxnCode.setBackgroundColor(Color.parseColor("#BC4801"));
            tvTxnCode.setTextSize(12);
            tvCredit.setBackgroundColor(Color.parseColor("#BC4801"));
            tvCredit.setTextSize(12);
            tvDebit.setBackgroundColor(Color.parseColor("#BC4801"));
            tvDebit.setTextSize(12);
            tvClosingBal.setBackgroundColor(Color.parseColor("#BC4801"));
            tvClosingBal.setTextSize(12);
            cnsdldcp.setVisibility(View.GONE);
        } else {
            cnsdldcp.setVisibility(View.VISIBLE);
            tvDate.setBackgroundColor(_context.getColor(R.color.black));
            tvDate.setTextSize(11);
            tvTxnCode.setBackgroundColor(_context.getColor(R.color.black));
            tvTxnCode.setTextSize(11);
            tvCredit.setBackgroundColor(_context.getColor(R.color.black));
            tvCredit.setTextSize(11);
            tvDebit.setBackgroundColor(_context.getColor(R.color.black));
            tvDebit.setTextSize(11);
            tvClosingBal.setBackgroundColor(_context.getColor(R.color.black));
            tvClosingBal.setTextSize(11);
            cnsdldcp.setBackgroundColor(_context.getColor(R.color.black));
        }


        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // For a header with no map entry, get returns null; the exception that follows is caught
        // and the count is reported as zero.
        try {
            return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                    .size();
        } catch (Exception ex) {
            return 0;
        }

    }

    @Override
    public Object getGroup(int groupPosition) {
        // Positions index the filtered list, so one position can refer to a different header after
        // filter runs.
        return this._listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this._listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        final NSDLTxn headerTitle = (NSDLTxn) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.group_items, null);
        }


        TextView isinVal = (TextView) convertView.findViewById(R.id.txnIsin);
        TextView shortVal = (TextView) convertView.findViewById(R.id.txnName);


        groupIndicator = (ImageView) convertView
                .findViewById(R.id.ivGroupIndicator);

        isinVal.setTypeface(null, Typeface.BOLD);
        isinVal.setText(headerTitle.getIsin());

        String shortNme = headerTitle.getShortName();

        // The icon is chosen on every bind so a recycled row never keeps the previous group's
        // icon.
        if (isExpanded) {
            groupIndicator
                    .setImageResource(R.drawable.ic_remove_circle_outline_black_24dp);
        } else {
            groupIndicator
                    .setImageResource(R.drawable.ic_add_circle_outline_black_24dp);
        }

        // Names of 22 or more characters are cut to 22, and shorter names are cut to at most 15.
        // For example, a 30-character name shows 22 characters, an 18-character name shows 15, and
        // a 10-character name shows in full. A null short name throws at length().
        if (shortNme.length() >= 22) {
            shortVal.setText(headerTitle.getShortName().substring(0, 22));
        } else {
            shortVal.setText(headerTitle.getShortName().substring(0, Math.min(15, shortNme.length())));
        }

        shortVal.setTypeface(null, Typeface.BOLD);


        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Returns false because the ids are positions, and filtering changes them.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
