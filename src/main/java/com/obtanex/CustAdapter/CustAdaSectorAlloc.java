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
 * Rows of a sector allocation or bill charge list. Written from its callers: it is built with the screen and the row list, the
 * search box calls filter when the screen has one.
 */
public class CustAdaSectorAlloc extends BaseAdapter {

    public final Activity activity;
    public final List items;
    private final ArrayList<PortGetSet> arraylist = new ArrayList<PortGetSet>();

    public CustAdaSectorAlloc(Activity activity, List items) {
        this.activity = activity;
        this.items = items;
        arraylist.addAll(items);
    }

    /** Keeps the rows whose get_SectorName, get_Description contain the text; empty text shows every row again. */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        items.clear();
        for (PortGetSet row : arraylist) {
            if (charText.length() == 0 || String.valueOf(row.get_SectorName()).toLowerCase(Locale.getDefault()).contains(charText) || String.valueOf(row.get_Description()).toLowerCase(Locale.getDefault()).contains(charText)) {
                items.add(row);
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        PortGetSet row = (PortGetSet) getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(String.valueOf(row.get_SectorName()) + " " + String.valueOf(row.get_Description()));
        ((TextView) convertView.findViewById(android.R.id.text2)).setText("Value " + String.valueOf(row.get_StockVal()) + "  "
                + "% " + String.valueOf(row.get_StockPert()) + "  "
                + "Amount " + String.valueOf(row.get_AmtDrCr()));
        return convertView;
    }
}
