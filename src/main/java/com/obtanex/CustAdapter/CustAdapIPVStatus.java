/*
 * Shows IPVStatusGetSet rows as two-line items, with the check status on top and the received
 * time, checker, check time and remark below. One chosen row is highlighted. setSelectedIndex
 * stores a position and rebinds, and getView sets each view's activated state from a comparison
 * with that position.
 */
package com.obtanex.CustAdapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Rows of the IPV status list. Written from its callers: it is built with the screen and the row list, it shows one row per item.
 */
public class CustAdapIPVStatus extends BaseAdapter {

    public final Activity activity;
    public final List items;
    /**
     * -1 matches no position, so nothing is highlighted before a selection is made.
     */
    private int selectedIndex = -1;

    public CustAdapIPVStatus(Activity activity, List items) {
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

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        // Reset on every bind because recycled views carry over the activated state of the row
        // they last showed.
        convertView.setActivated(position == selectedIndex);
        // The cast assumes every item is an IPVStatusGetSet.
        IPVStatusGetSet row = (IPVStatusGetSet) getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(String.valueOf(row.get_checkStatus()));
        ((TextView) convertView.findViewById(android.R.id.text2)).setText("Received " + String.valueOf(row.get_senderDateTime()) + "  "
                + "Checked by " + String.valueOf(row.get_checkedBy()) + "  "
                + "On " + String.valueOf(row.get_checkDateTime()) + "  "
                + "Remark " + String.valueOf(row.get_checkRemark()));
        return convertView;
    }
}
