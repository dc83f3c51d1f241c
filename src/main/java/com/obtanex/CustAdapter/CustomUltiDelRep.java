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
 * Rows of the ultimate delivery report. Written from its callers: it is built with the screen and the row list, the
 * search box calls filter when the screen has one.
 */
public class CustomUltiDelRep extends BaseAdapter {

    public final Activity activity;
    public final List items;
    private int selectedIndex = -1;
    private final ArrayList<UltDel> arraylist = new ArrayList<UltDel>();

    public CustomUltiDelRep(Activity activity, List items) {
        this.activity = activity;
        this.items = items;
        arraylist.addAll(items);
    }

    /** Keeps the rows whose getscrpCode, getCShortScript contain the text; empty text shows every row again. */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        items.clear();
        for (UltDel row : arraylist) {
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
        UltDel row = (UltDel) getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(String.valueOf(row.getscrpCode()));
        ((TextView) convertView.findViewById(android.R.id.text2)).setText("To Deliver " + String.valueOf(row.getToDel()) + "  "
                + "To Receive " + String.valueOf(row.getToRec()) + "  "
                + "Ben Qty " + String.valueOf(row.getBenStock()) + "  "
                + "POA " + String.valueOf(row.getPoaStock()) + "  "
                + "Mkt Value " + String.valueOf(row.getMarketValue()));
        return convertView;
    }
}
