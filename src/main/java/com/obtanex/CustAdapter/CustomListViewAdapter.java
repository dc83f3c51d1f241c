/*
 * Shows LstTest rows in a ListView through ArrayAdapter, which holds the list and serves count and
 * items to the overridden getView.
 */
package com.obtanex.CustAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;


import java.util.List;

/** The firm list of the firm tabs: the firm's name over its financial year. */
public class CustomListViewAdapter extends ArrayAdapter<LstTest> {

    public CustomListViewAdapter(Context context, List firms) {
        // The layout id given to the superclass is not used for rows here, since getView inflates
        // its own.
        super(context, android.R.layout.simple_list_item_2, firms);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row, otherwise inflates a new one.
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        LstTest firm = getItem(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(firm.getFName());
        ((TextView) row.findViewById(android.R.id.text2)).setText(firm.getFinYrs());
        return row;
    }
}
