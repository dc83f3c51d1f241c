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
 * Rows of the short / long term capital gains report. Written from its callers: it is built with the screen and the row list, the
 * search box calls filter when the screen has one.
 */
public class CustAdaShortLongTerm extends BaseAdapter {

    public final Activity activity;
    public final List items;
    private int selectedIndex = -1;
    private final ArrayList<ShortLongGetSet> arraylist = new ArrayList<ShortLongGetSet>();

    public CustAdaShortLongTerm(Activity activity, List items) {
        this.activity = activity;
        this.items = items;
        arraylist.addAll(items);
    }

    /** Keeps the rows whose getscripcode, getscripname contain the text; empty text shows every row again. */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        items.clear();
        for (ShortLongGetSet row : arraylist) {
            if (charText.length() == 0 || String.valueOf(row.getscripcode()).toLowerCase(Locale.getDefault()).contains(charText) || String.valueOf(row.getscripname()).toLowerCase(Locale.getDefault()).contains(charText)) {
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
        ShortLongGetSet row = (ShortLongGetSet) getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(String.valueOf(row.getscripcode()) + " " + String.valueOf(row.getscripname()));
        ((TextView) convertView.findViewById(android.R.id.text2)).setText("Short " + String.valueOf(row.getshortproLoss()) + "  "
                + "Long " + String.valueOf(row.getlongproLoss()) + "  "
                + "Spec " + String.valueOf(row.getspecproLoss()));
        return convertView;
    }
}
