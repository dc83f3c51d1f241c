package com.obtanex.CustAdapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Rows of the notional cash segment report. Written from its callers: it is built with the screen and the row list, the
 * search box calls filter when the screen has one.
 */
public class CustAdaNCS extends BaseAdapter {

    public final Activity activity;
    public final List items;
    private int selectedIndex = -1;
    private final ArrayList<NCS> arraylist = new ArrayList<NCS>();

    public CustAdaNCS(Activity activity, List items) {
        this.activity = activity;
        this.items = items;
        arraylist.addAll(items);
    }

    /** Keeps the rows whose getscrpCode, getCShortScript contain the text; empty text shows every row again. */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        items.clear();
        for (NCS row : arraylist) {
            if (charText.length() == 0 || String.valueOf(row.getscrpCode()).toLowerCase(Locale.getDefault()).contains(charText) || String.valueOf(row.getCShortScript()).toLowerCase(Locale.getDefault()).contains(charText)) {
                items.add(row);
            }
        }
        notifyDataSetChanged();
    }

    /** Remembers the tapped row and rebinds the list. */
    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        NCS row = (NCS) getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(String.valueOf(row.getscrpCode()));
        ((TextView) convertView.findViewById(android.R.id.text2)).setText("Net Qty " + String.valueOf(row.getNetQty()) + "  "
                + "Avg " + String.valueOf(row.getAvg()) + "  "
                + "Mkt Rate " + String.valueOf(row.getMktRt()) + "  "
                + "P/L " + String.valueOf(row.getProLoss()));
        return convertView;
    }
}
