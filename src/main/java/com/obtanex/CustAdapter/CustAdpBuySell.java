/*
 * Shows the caller's list of HashMap rows in a ListView, reading each with BuySellOption's key
 * constants. Scrip code and name go on the first line of simple_list_item_2 and the record date on
 * the second. Count and items come straight from that list, which is kept by reference.
 */
package com.obtanex.CustAdapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obtanex.drawerwithswipetabs.BuySellOption;

import java.util.HashMap;
import java.util.List;

/**
 * Rows of the tender offer company list: each row is a map keyed by BuySellOption's column names
 * (scrip code, company, record date). Written from its callers.
 */
public class CustAdpBuySell extends BaseAdapter {

    public final Activity activity;
    public final List items;

    public CustAdpBuySell(Activity activity, List items) {
        this.activity = activity;
        this.items = items;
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
        // Inflates only when the ListView offers no recycled view to reuse.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        // Values are joined by string concatenation, so a missing key shows as "null" instead of
        // failing.
        HashMap row = (HashMap) getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(row.get(BuySellOption.SCRIPCODEDETAIL) + " " + row.get(BuySellOption.SCRIPNAMEDETAIL));
        ((TextView) convertView.findViewById(android.R.id.text2)).setText("Record Date " + row.get(BuySellOption.DATE));
        return convertView;
    }
}
