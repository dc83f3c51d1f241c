/*
 * Binds UtilN rows into two-line items, one per exchange. The top line shows the exchange name,
 * and the second shows span, VAR, MTM, MVM and total margin. Rows come straight from the caller's
 * list by position, and a passed-in recycled view is refilled instead of inflating a new one.
 */
package com.obtanex.CustAdapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Rows of the exchange-wise utilization list. Written from its callers: it is built with the screen and the row list, it shows
 * one row per item.
 */
public class CustAdapExchangeUtilization extends BaseAdapter {

    public final Activity activity;
    /**
     * Held by reference, so count and rows always follow the caller's list after a data-changed
     * notification.
     */
    public final List items;

    public CustAdapExchangeUtilization(Activity activity, List items) {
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
            // Inflated without attaching to the parent, since the list view attaches the returned
            // row itself.
            convertView = activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        // The cast assumes every item is a UtilN.
        UtilN row = (UtilN) getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(String.valueOf(row.getExchange()));
        ((TextView) convertView.findViewById(android.R.id.text2)).setText("Span " + String.valueOf(row.getSpanMargin()) + "  "
                + "VAR " + String.valueOf(row.getVarMargin()) + "  "
                + "MTM " + String.valueOf(row.getMtmMargin()) + "  "
                + "MVM " + String.valueOf(row.getMvmMargin()) + "  "
                + "Total " + String.valueOf(row.getTotMargin()));
        return convertView;
    }
}
