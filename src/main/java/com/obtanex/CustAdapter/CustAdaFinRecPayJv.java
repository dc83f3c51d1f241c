/*
 * Shows FinRecPayJVGetSet account lines (code, name, debit/credit flag and amounts) as rows in an
 * Android list. getView inflates a row once, keeps its text views in a ViewHolder on the view's
 * tag, sets a background from the dark-mode flag and the position's parity, and fills the fields,
 * all inside a single try block. filter rebuilds the caller's list from a copy taken in the
 * constructor, matching on account code or name.
 */
package com.obtanex.CustAdapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.transition.AppUtils;

import com.obtanex.Common.Constants;
import com.obtanex.drawerwithswipetabs.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CustAdaFinRecPayJv extends BaseAdapter {

    // declare variables
    public final List items;
    public final Activity activity;
    /**
     * Copy of the records taken in the constructor; filter always starts from it.
     */
    private ArrayList<FinRecPayJVGetSet> arraylist;

    private int selectedIndex;
    private int selectedColor = Color.parseColor("#525050");
    private final int[] colors = new int[]{0xAA000000, 0xAA2C2C2C};


    // constructor class
    public CustAdaFinRecPayJv(Activity activity, List<FinRecPayJVGetSet> items) {
        this.activity = activity;
        this.items = items;
        selectedIndex = -1;
        this.arraylist = new ArrayList<FinRecPayJVGetSet>();
        this.arraylist.addAll(items);
    }

    public class ViewHolder {
        public TextView accountCode;
        public TextView drCr;
        public TextView accountName;
        public TextView drAmount;
        public TextView crAmount;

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
        return items.indexOf(getItem(position));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;

        // Inflation, background and binding all run in one try; an exception is swallowed and the
        // view is returned as it stands. Because fields are not cleared first, any field not
        // reached keeps whatever the recycled view showed before.
        try{

        LayoutInflater inflater = activity.getLayoutInflater();

        if (view == null) {
            // view card list

            view = inflater.inflate(R.layout.layout_finrecpjv_row, null);
            holder = new ViewHolder();
            holder.accountCode = (TextView) view.findViewById(R.id.lblClientCode);
            holder.drCr = (TextView) view.findViewById(R.id.lblDrCr);
            holder.drAmount = (TextView) view.findViewById(R.id.lblDrAmt);
            holder.crAmount = (TextView) view.findViewById(R.id.lblCrAmt);
            holder.accountName = (TextView) view.findViewById(R.id.txtclientName);
            LinearLayout linearLayout=(LinearLayout) view.findViewById(R.id.layout);


            view.setTag(holder);

        } else {
            // view list
            holder = (ViewHolder) view.getTag();

        }

            // Dark mode alternates two backgrounds by position parity (odd positions get the
            // first), while light mode uses one colour for both; it is set on every bind so
            // recycled rows do not keep an old colour.
            if (Constants.isDarkMOdeOn) {
                if (position % 2 == 1) {
                    view.setBackgroundColor(Color.parseColor("#525050"));

                } else {
                    view.setBackgroundColor(Color.parseColor("#000000"));

                }

            } else {
                if (position % 2 == 1) {
                    view.setBackgroundColor(Color.parseColor("#FFFFFF"));

                } else {
                    view.setBackgroundColor(Color.parseColor("#FFFFFF"));

                }
            }

        FinRecPayJVGetSet user = (FinRecPayJVGetSet) getItem(position);

        // Amounts and the debit/credit flag are shown as the record's strings, with no parsing or
        // formatting.
        holder.accountCode.setText(user.get_accCode());
        holder.accountName.setText(user.get_accName());
        holder.drCr.setText(user.get_drCr());
        holder.drAmount.setText(user.get_drAmt());
        holder.crAmount.setText(user.get_crAmt());

        } catch (Exception e) {
            String ss = e.getMessage();
        }

        return view;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        notifyDataSetChanged();
    }

    // Filters the list by the search text
    public void filter(String charText) {

        // An empty query restores the whole copy in order; any other query keeps the records whose
        // account code or account name matches through AppUtils.matchesQuery.
        charText = charText.toLowerCase(Locale.getDefault());
        items.clear();
        if (charText.length() == 0) {
            items.addAll(arraylist);
        } else {
            for (FinRecPayJVGetSet wp : arraylist) {

                if (AppUtils.matchesQuery(wp.get_accCode(), charText) || AppUtils.matchesQuery(wp.get_accName(), charText)) {
                    items.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }
}
