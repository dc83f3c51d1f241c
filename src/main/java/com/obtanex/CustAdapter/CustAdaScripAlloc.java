/*
 * Lists PoScripAlGetSet holdings as two-line rows and narrows them by search text. The constructor
 * copies every row into arraylist as the full set. filter rebuilds the caller's items list from
 * that copy, keeping rows whose scrip code or name contains the lowercased text, then notifies the
 * list. getCount, getItem and getView read only items, so the visible rows are whatever the last
 * filter left there.
 */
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
 * Rows of the scrip allocation tab. Written from its callers: it is built with the screen and the row list, the
 * search box calls filter when the screen has one.
 */
public class CustAdaScripAlloc extends BaseAdapter {

    public final Activity activity;
    public final List items;
    /**
     * Snapshot of the rows taken at construction. filter rebuilds items from this copy alone, so
     * it decides which rows can ever come back.
     */
    private final ArrayList<PoScripAlGetSet> arraylist = new ArrayList<PoScripAlGetSet>();

    public CustAdaScripAlloc(Activity activity, List items) {
        this.activity = activity;
        this.items = items;
        arraylist.addAll(items);
    }

    /** Keeps the rows whose get_ScripCode, get_ScripName contain the text; empty text shows every row again. */
    public void filter(String charText) {
        // Case is folded with the default locale on both sides, so the text "rel" matches a scrip
        // code "REL".
        charText = charText.toLowerCase(Locale.getDefault());
        // Clears the caller's own list object, so any other holder of that list sees the filtered
        // rows as well.
        items.clear();
        for (PoScripAlGetSet row : arraylist) {
            // Empty text short-circuits the check and re-adds every row, restoring the full list
            // in its original order.
            if (charText.length() == 0 || String.valueOf(row.get_ScripCode()).toLowerCase(Locale.getDefault()).contains(charText) || String.valueOf(row.get_ScripName()).toLowerCase(Locale.getDefault()).contains(charText)) {
                items.add(row);
            }
        }
        // Without this call the list view keeps its old row count and would read positions that no
        // longer exist in items.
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
        PoScripAlGetSet row = (PoScripAlGetSet) getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(String.valueOf(row.get_ScripCode()) + " " + String.valueOf(row.get_ScripName()));
        ((TextView) convertView.findViewById(android.R.id.text2)).setText("Qty " + String.valueOf(row.get_Quantity()) + "  "
                + "Rate " + String.valueOf(row.get_MktRate()) + "  "
                + "Value " + String.valueOf(row.get_StockVal()) + "  "
                + "Sector " + String.valueOf(row.get_SectorName()));
        return convertView;
    }
}
