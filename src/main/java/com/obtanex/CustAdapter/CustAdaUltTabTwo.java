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
 * Rows of the delivery shortage tab. Written from its callers: it is built with the screen and the row list, the
 * search box calls filter when the screen has one.
 */
public class CustAdaUltTabTwo extends BaseAdapter {

    public final Activity activity;
    public final List items;
    private int selectedIndex = -1;
    private final ArrayList<Ult2TGetset> arraylist = new ArrayList<Ult2TGetset>();

    public CustAdaUltTabTwo(Activity activity, List items) {
        this.activity = activity;
        this.items = items;
        arraylist.addAll(items);
    }

    /** Keeps the rows whose get_scripCode, get_scripName contain the text; empty text shows every row again. */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        items.clear();
        for (Ult2TGetset row : arraylist) {
            if (charText.length() == 0 || String.valueOf(row.get_scripCode()).toLowerCase(Locale.getDefault()).contains(charText) || String.valueOf(row.get_scripName()).toLowerCase(Locale.getDefault()).contains(charText)) {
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
        Ult2TGetset row = (Ult2TGetset) getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(String.valueOf(row.get_scripCode()) + " " + String.valueOf(row.get_scripName()));
        ((TextView) convertView.findViewById(android.R.id.text2)).setText("Exch " + String.valueOf(row.get_Exch()) + "  "
                + "Settlement " + String.valueOf(row.get_settlement()) + "  "
                + "Del Qty " + String.valueOf(row.get_delQty()) + "  "
                + "Mismatch " + String.valueOf(row.get_misMatch()));
        return convertView;
    }
}
