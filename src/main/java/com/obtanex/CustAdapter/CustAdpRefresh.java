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
 * Rows of the tender offer request details: each row is a map keyed by BuySellOption's column
 * names (client, scrip, stock available, requested, status). Written from its callers.
 */
public class CustAdpRefresh extends BaseAdapter {

    public final Activity activity;
    public final List items;

    public CustAdpRefresh(Activity activity, List items) {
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
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        HashMap row = (HashMap) getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(row.get(BuySellOption.CLIENTCODE) + " " + row.get(BuySellOption.SCRIPCODE) + " " + row.get(BuySellOption.CSTATUS));
        ((TextView) convertView.findViewById(android.R.id.text2)).setText("Available " + row.get(BuySellOption.STOCKAVL) + "  Requested " + row.get(BuySellOption.REQUESTEDQTY)
                + "  Pickup " + row.get(BuySellOption.OFFERQTY));
        return convertView;
    }
}
