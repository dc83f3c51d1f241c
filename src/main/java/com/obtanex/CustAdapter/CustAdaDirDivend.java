/*
 * Shows direct dividend records (PoDirectDivGetSet) as rows in an Android list, reusing row views
 * through a ViewHolder kept in the view's tag. Every bind first blanks all fields, then fills them
 * from the record at that position, and builds the transaction date through Encryption.Date.
 * filter rebuilds the caller's list from a copy made in the constructor, matching on scrip code or
 * name, and then notifies the list to redraw.
 */
package com.obtanex.CustAdapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.transition.AppUtils;

import com.obtanex.Common.Encryption;
import com.obtanex.drawerwithswipetabs.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CustAdaDirDivend extends BaseAdapter {

    // declare variables
    public final List items;
    public final Activity activity;
    /**
     * Snapshot of the records at construction time, used as the source for every filter call.
     */
    private ArrayList<PoDirectDivGetSet> arraylist;

    private int selectedIndex;
    private int selectedColor = Color.parseColor("#525050");
    private final int[] colors = new int[]{0xAA000000, 0xAA5F5F5F};


    // constructor
    public CustAdaDirDivend(Activity activity, List<PoDirectDivGetSet> items) {
        this.activity = activity;
        this.items = items;

        // Initialize ArrayList
        this.arraylist = new ArrayList<PoDirectDivGetSet>();
        this.arraylist.addAll(items);
    }

    public class ViewHolder {
        public TextView scripCode;
        public TextView scripName;
        public TextView quantity;
        public TextView tranDate;
        public TextView marketRate;
        public TextView stockValue;
        public TextView securityName;
        public TextView securityPercent;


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
        LayoutInflater inflater = activity.getLayoutInflater();

        // Any exception while binding is caught and logged, and the row is returned with whatever
        // fields were set before it failed; the others are left blank.
        try {
            if (view == null) {
                view = inflater.inflate(R.layout.layout_card_direct_divdend, null);
                holder = new ViewHolder();
                holder.scripCode = (TextView) view.findViewById(R.id.lblscripCode);
                holder.scripName = (TextView) view.findViewById(R.id.GCDetailCO);
                holder.tranDate = (TextView) view.findViewById(R.id.GCDetailCO2);
                holder.quantity = (TextView) view.findViewById(R.id.lblQty);
                holder.marketRate = (TextView) view.findViewById(R.id.lblmktRate);
                holder.stockValue = (TextView) view.findViewById(R.id.lblstockVal);
                holder.securityName = (TextView) view.findViewById(R.id.lblsecName);
                holder.securityPercent = (TextView) view.findViewById(R.id.secPer);

                view.setTag(holder);

            } else {
                // view list
                holder = (ViewHolder) view.getTag();

            }
            // Blanks the row before filling it, so that if a later setter throws, a recycled view
            // shows empty fields instead of values left over from the record it showed before.
            clearRow(holder);

            PoDirectDivGetSet user = (PoDirectDivGetSet) getItem(position);

            holder.scripCode.setText(user.get_ScripCode());
            holder.scripName.setText(user.get_ScripName());
            holder.quantity.setText(user.get_Quantity());
            holder.marketRate.setText(user.get_Rate());
            holder.stockValue.setText(user.get_Amt());
            holder.securityName.setText(user.get_DpID());
            holder.securityPercent.setText(user.get_DPName());

            Encryption encryption = new Encryption();
            // The raw date from the record passes through Encryption.Date and is trimmed before
            // the label is added; an exception here leaves the date field blank because clearRow
            // already ran.
            String tDate = encryption.Date(user.get_Date()).trim();
            holder.tranDate.setText("Tran Date : " + tDate);

        } catch (Exception e) {
            String ss = e.getMessage();
            // The position is logged with the exception so that a failing record can be found in
            // the list.
            Log.e("CustAdaDirDivend", "Failed to bind row " + position, e);
        }

        return view;
    }


    /**
     * Must reset every field the holder owns, because getView depends on it to clear anything that
     * might not be set again.
     */
    private void clearRow(ViewHolder holder) {
        holder.scripCode.setText("");
        holder.scripName.setText("");
        holder.quantity.setText("");
        holder.marketRate.setText("");
        holder.stockValue.setText("");
        holder.securityName.setText("");
        holder.securityPercent.setText("");
        holder.tranDate.setText("");
    }

    // Filters the list by the search text
    public void filter(String charText) {
        // An empty query puts back every snapshot record in order; otherwise only records whose
        // scrip code or scrip name matches through AppUtils.matchesQuery are kept.
        charText = charText.toLowerCase(Locale.getDefault());
        items.clear();
        if (charText.length() == 0) {
            items.addAll(arraylist);
        } else {
            for (PoDirectDivGetSet wp : arraylist) {

                if (AppUtils.matchesQuery(wp.get_ScripCode(), charText) || AppUtils.matchesQuery(wp.get_ScripName(), charText)) {
                    items.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }
}
